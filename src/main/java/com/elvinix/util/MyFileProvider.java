/*
 * An empty subclass; all behaviour comes from androidx FileProvider itself.
 */
package com.elvinix.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
