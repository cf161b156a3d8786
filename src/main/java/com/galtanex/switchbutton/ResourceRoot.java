/*
 * Declares an empty final class with no members.
 */
package com.galtanex.switchbutton;

public final class ResourceRoot {
}
