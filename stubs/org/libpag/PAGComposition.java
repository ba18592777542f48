/*
 * Stand-in for PAGComposition of libpag (org.libpag). The served libpag renders through its native
 * library, which can't load under Robolectric, so this stand-in takes its place in the build. A
 * composition here only stands for loaded animation data; nothing renders it.
 */
package org.libpag;

public class PAGComposition {
}
