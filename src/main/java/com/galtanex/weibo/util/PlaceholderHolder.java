/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galtanex.weibo.util;

class PlaceholderHolder {
}
