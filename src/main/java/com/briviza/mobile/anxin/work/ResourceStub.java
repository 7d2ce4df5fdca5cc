/*
 * An empty final class that declares no members and holds no state.
 */
package com.briviza.mobile.anxin.work;

public final class ResourceStub {
}
