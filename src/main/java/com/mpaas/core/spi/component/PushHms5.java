/*
 * Empty final class with no fields or methods; subclassing is not allowed.
 */
package com.mpaas.core.spi.component;

public final class PushHms5 {
}
