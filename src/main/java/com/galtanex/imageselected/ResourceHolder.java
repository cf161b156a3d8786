/*
 * Final class with no members, so it holds nothing and defines no behavior.
 */
package com.galtanex.imageselected;

public final class ResourceHolder
{
}
