/*
 * Subclasses FileProvider unchanged, giving a separate provider class to declare.
 */
package com.lib.jiabao_w.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
