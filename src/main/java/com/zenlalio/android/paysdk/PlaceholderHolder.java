/*
 * An empty package-private class with no fields or methods.
 */
package com.zenlalio.android.paysdk;

class PlaceholderHolder {
}
