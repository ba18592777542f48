#!/usr/bin/env python3
"""Build step for the Android parts Maven can't handle: unpacks the libraries' AARs
(classes into target/classes, res into target/aar-res made acceptable to Debian's aapt 1),
packages the resources with aapt into target/app.ap_, writes final R classes for the app's
packages and the libraries' packages, and the test config Robolectric reads.
Usage: python3 build/resources.py [--unpack]  (Maven passes --unpack; without it, the AARs unpacked before are reused)"""
import os, re, sys, zipfile, shutil, subprocess, glob
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.dz.app", "com.velvono", "com.solrinix", "cn.com.solrinix.axgj"]
ANDROID = "http://schemas.android.com/apk/res/android"
for p, u in (("android", ANDROID), ("app", "http://schemas.android.com/apk/res-auto"),
             ("tools", "http://schemas.android.com/tools"),
             ("xliff", "urn:oasis:names:tc:xliff:document:1.2"),
             ("aapt", "http://schemas.android.com/aapt")):
    ET.register_namespace(p, u)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", out))


def unpack_aars():
    libs = []
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(T, "aar", name)
        with zipfile.ZipFile(aar) as z:
            shutil.rmtree(dest, ignore_errors=True)
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as j:
                    for n in j.namelist():
                        if (n.endswith(".class") and not n.startswith("META-INF")) or n.endswith(".kotlin_module"):
                            j.extract(n, classes)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((name, package, dest))
    return libs


def level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def sanitize(src, dest, fw):
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        if level(folder) > 29:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for fn in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, fn), os.path.join(dest, folder, fn)
            if not fn.endswith(".xml"):
                shutil.copy(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith("values"):
                text = sanitize_values(text, fw)
            else:
                text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw else "", text)
                text = text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


def sanitize_values(text, fw):
    root = ET.fromstring(text)
    for el in list(root):
        name = el.get("name", "")
        if el.tag == "macro":
            root.remove(el)
        elif el.tag == "id":
            el.tag = "item"
            el.set("type", "id")
            el.text = None
        elif el.tag == "attr" and name.startswith("android:"):
            root.remove(el)
        elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
            el.tag = "item"
            el.set("type", "dimen")
            el.set("format", "fraction")
        elif el.tag == "declare-styleable":
            seen = set()
            for a in list(el):
                an = a.get("name", "")
                if an in seen or (an.startswith("android:") and an[8:] not in fw):
                    el.remove(a)
                    continue
                seen.add(an)
                if an.startswith("android:"):
                    a.attrib.pop("format", None)
                    for c in list(a):
                        a.remove(c)
        elif el.tag == "style":
            for it in list(el):
                n = it.get("name", "")
                if n.startswith("android:") and n[8:] not in fw:
                    el.remove(it)
    return ET.tostring(root, encoding="unicode")


def rtxt_fields(path):
    fields = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            fields.setdefault(parts[1], []).append((parts[0], parts[2], parts[3].strip()))
    return fields


def patch_r(package, rtxt, gen):
    """Adds the R.txt fields that aapt 1 dropped to the library's generated R."""
    path = os.path.join(gen, package.replace(".", "/"), "R.java")
    if not os.path.exists(path) or not os.path.exists(rtxt):
        return
    src = open(path, encoding="utf-8").read()
    for kind, entries in rtxt_fields(rtxt).items():
        m = re.search(r"public static final class %s \{" % kind, src)
        if not m:
            src = src.rstrip().rstrip("}") + "    public static final class %s {\n    }\n}\n" % kind
            m = re.search(r"public static final class %s \{" % kind, src)
        start = m.end()
        end = src.index("\n    }", start)
        body = src[start:end]
        have = set(re.findall(r"public static final int(?:\[\])? (\w+)\s*=", body))
        add = []
        for typ, name, value in entries:
            if name in have:
                continue
            if typ == "int[]":
                add.append("        public static final int[] %s = %s;" % (name, value))
            else:
                add.append("        public static final int %s = %s;" % (name, value))
        if add:
            src = src[:end] + "\n" + "\n".join(add) + src[end:]
    open(path, "w", encoding="utf-8").write(src)


def package_res(libs):
    fw = framework_attrs()
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(T, "app.ap_"), "-J", gen, "--custom-package", APP_PACKAGES[0],
           "-S", os.path.join(ROOT, "src/main/res"), "-A", os.path.join(ROOT, "src/main/assets")]
    packages = APP_PACKAGES[1:]
    for name, package, dest in libs:
        if os.path.isdir(os.path.join(dest, "res")):
            res = os.path.join(T, "aar-res", name)
            sanitize(os.path.join(dest, "res"), res, fw)
            if not os.listdir(res):
                continue
            cmd += ["-S", res]
            if package not in packages:
                packages.append(package)
    cmd += ["--extra-packages", ":".join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout + r.stderr)
    if r.returncode:
        sys.exit("aapt failed")
    for name, package, dest in libs:
        patch_r(package, os.path.join(dest, "R.txt"), gen)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src/main/assets"))
        f.write("android_custom_package=%s\n" % APP_PACKAGES[0])


if __name__ == "__main__":
    # The sources step copies into target/sources: start it empty, so files taken off the list leave.
    shutil.rmtree(os.path.join(T, "sources"), ignore_errors=True)
    if "--unpack" not in sys.argv and os.path.isdir(os.path.join(T, "aar")):
        libs = []
        for dest in sorted(glob.glob(os.path.join(T, "aar", "*"))):
            package = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml")).read()).group(1)
            libs.append((os.path.basename(dest), package, dest))
    else:
        libs = unpack_aars()
    package_res(libs)
    test_config()
