/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.briviza.mobile.anxin.work;

class UnusedPlaceholder {
}
