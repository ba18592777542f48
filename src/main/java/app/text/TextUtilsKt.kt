/*
 * Top-level helpers compiled into one JVM class named TextUtilsKt, mostly thin wrappers that
 * append their arguments in a fixed order. Appending nullable text never throws; a null becomes
 * the four letters null in the output. Functions named append… write into the caller's builder and
 * return its entire content. Functions named builder… return the StringBuilder itself for further
 * appends. The checkedBuilder… functions run the Kotlin runtime's null checks on two arguments
 * before building.
 */
@file:JvmName("TextUtilsKt")

package app.text

import kotlin.jvm.internal.Intrinsics

// Shared helpers for building strings and for small calculations.

fun invokeWithSum(first: Int, second: Int, function: (Int) -> Any?) {
  // Int addition wraps on overflow, and whatever function returns is dropped.
  function.invoke(first + second)
}

/**
 * The Throwable records the stack where it is created, so index 0 is this function and its caller
 * is at index 1.
 */
fun currentStackTrace(): Array<StackTraceElement> = Throwable().stackTrace

fun joinTwo(first: String, second: String?): String = StringBuilder(first).append(second).toString()

/**
 * Each null part becomes null in the text: null, "a", null gives "nullanull".
 */
fun concatThree(first: String?, second: String?, third: String?): String = first + second + third

/**
 * Example: 5f with first=1, second=2, other=3 gives (5 - 1) * 2 + 3 = 11.
 */
fun Float.shiftedProduct(first:Float,second:Float,other:Float) = (this-first)*second+other

/**
 * Division truncates toward zero: 7 with first=1, second=4, other=0 gives 6 / 4 + 0 = 1; second=0
 * throws ArithmeticException.
 */
fun Int.shiftedQuotient(first:Int, second:Int, other:Int):Int= (this-first).div(second)+other

// A null text counts as "null".
fun lengthPlus(offset: Int, text: String?): Int = text.toString().length + offset

// Product of the two values taken as unsigned 64-bit numbers.
fun multiplyUnsigned(value: Long, factor: Long): Long = (value.toULong() * factor.toULong()).toLong()

/**
 * offset counts back from the end: with 3 elements, offset 1 reads index 2, the last one; offset 0
 * or above the size throws IndexOutOfBoundsException.
 */
fun elementFromEnd(list: List<*>, offset: Int): Any? = list[list.size - offset]

/**
 * The builder belongs to the caller and keeps the added character; expression only names the value
 * in the exception message if the result were null.
 */
fun appendCharToString(character: Char, expression: String?, builder: StringBuilder): String {
  builder.append(character)
  val result = builder.toString()
  Intrinsics.checkNotNullExpressionValue(result, expression)
  return result
}

/**
 * Example: first=3, second=4, prefix "(", middle ",", suffix ")" gives "(3,4)".
 */
fun formatTwoInts(first: Int, second: Int, prefix: String, middle: String?, suffix: String?): String =
  StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()

fun wrapInt(value: Int, prefix: String, suffix: String?): String =
  StringBuilder(prefix).append(value).append(suffix).toString()

// The first argument is the builder's initial capacity, not text.
fun concatWithCapacity(capacity: Int, first: String?, second: String?, third: String?): String =
  StringBuilder(capacity).append(first).append(second).append(third).toString()

fun prefixedLong(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

fun concat(first: String?, second: String?): String = first + second

fun joinThree(first: String, second: String?, third: String?): String =
  StringBuilder(first).append(second).append(third).toString()

/**
 * Returns all text in the builder so far, not just the two added parts, and the builder still
 * holds them for later calls.
 */
fun appendIntAndChar(builder: StringBuilder, value: Int, character: Char): String {
  builder.append(value)
  builder.append(character)
  return builder.toString()
}

fun appendIntAndText(builder: StringBuilder, value: Int, text: String?): String {
  builder.append(value)
  builder.append(text)
  return builder.toString()
}

fun appendLongAndText(builder: StringBuilder, value: Long, text: String?): String {
  builder.append(value)
  builder.append(text)
  return builder.toString()
}

fun appendTwoTexts(builder: StringBuilder, first: String?, second: String?): String {
  builder.append(first)
  builder.append(second)
  return builder.toString()
}

fun appendBooleanAndText(builder: StringBuilder, flag: Boolean, text: String?): String {
  builder.append(flag)
  builder.append(text)
  return builder.toString()
}

fun builderWithTwoInts(first: Int, second: Int, prefix: String, middle: String?, suffix: String?): StringBuilder =
  StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

fun builderWithInt(value: Int, prefix: String, suffix: String?): StringBuilder =
  StringBuilder(prefix).append(value).append(suffix)

fun checkedBuilderForText(
  text: CharSequence?,
  textName: String?,
  other: CharSequence?,
  otherName: String?,
  content: CharSequence?,
): StringBuilder {
  // Both checks run before anything is built and throw on a null value, naming it by the given
  // string; text and other are only checked, never appended.
  Intrinsics.checkNotNullParameter(text, textName)
  Intrinsics.checkNotNullParameter(other, otherName)
  return StringBuilder().append(content)
}

fun checkedBuilderForFunction(
  text: CharSequence?,
  textName: String?,
  function: Function1<*, *>?,
  functionName: String?,
  content: CharSequence?,
): StringBuilder {
  Intrinsics.checkNotNullParameter(text, textName)
  Intrinsics.checkNotNullParameter(function, functionName)
  return StringBuilder().append(content)
}

fun checkedBuilderForBinaryFunction(
  text: CharSequence?,
  textName: String?,
  function: Function2<*, *, *>?,
  functionName: String?,
  content: CharSequence?,
): StringBuilder {
  Intrinsics.checkNotNullParameter(text, textName)
  Intrinsics.checkNotNullParameter(function, functionName)
  return StringBuilder().append(content)
}

fun builderOf(text: String?): StringBuilder = StringBuilder().append(text)

/**
 * Unlike builderWithInt, prefix comes before the number in the parameter list.
 */
fun builderWithLong(prefix: String, value: Long, suffix: String?): StringBuilder =
  StringBuilder(prefix).append(value).append(suffix)

fun builderOfTwo(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

fun builderOfThree(first: String, second: String?, third: String?): StringBuilder =
  StringBuilder(first).append(second).append(third)
