/*
 * Parses and performs exactly as MetaSelectObject does, inheriting both steps.
 */
package com.dranetor.MetafileRenderer;

class MetaSelectPalette extends MetaSelectObject {
}
