/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvivik.union.sdk.project_util.utils.location;

public class LocationBase {
}
