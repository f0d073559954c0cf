package com.dynatrace.tools.android.dsl;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility functions for {@link VariantConfiguration}.
 */
public final class VariantConfigurationUtil {

  private VariantConfigurationUtil() {
  }

  /**
   * Determines which of the defined variant configurations to use, based on the current build
   * variant name.
   *
   * @param extension {@link DynatraceExtension} instance with all defined variant configurations.
   * @param variantName the name of the current build variant
   * @return {@code Optional} containing the configuration for the current variant name, or an empty
   *     {@code Optional} if there is none
   */
  public static Optional<VariantConfiguration> determineVariantConfiguration(
      final DynatraceExtension extension, final String variantName) {
    // The list order decides the result, because the first match wins. A configuration without a
    // filter that comes early hides every later one. An empty list, or no match, gives an empty
    // Optional.
    return extension
        .getOrderedConfigList()
        .stream()
        .filter(c -> matchesVariantFilter(c, variantName))
        .findFirst();
  }

  private static boolean matchesVariantFilter(final VariantConfiguration configuration,
      final String variantName) {
    final String variantFilter = configuration.getVariantFilter();

    if (variantFilter == null) {
      // catches all
      return true;
    }

    // The pattern is compiled again on every call. An invalid regex throws PatternSyntaxException
    // here, which stops the search.
    final Pattern pattern = Pattern.compile(variantFilter);
    final Matcher matcher = pattern.matcher(variantName);
    // find() needs only part of the name to match. For example, the filter "Debug" matches both
    // "freeDebug" and "paidDebug". Use ^ and $ to require the whole name.
    return matcher.find();
  }

  /**
   * Creates a deep copy of the given variant configuration.
   *
   * @param configuration original variant configuration
   * @return newly created copy
   */
  public static VariantConfiguration copy(final VariantConfiguration configuration) {
    // Returns an independent deep copy, so later edits to either instance do not affect the other.
    return new VariantConfiguration(configuration);
  }

  /**
   * Generates an {@link ExclusionManager} instance from the given configuration object.
   *
   * @param configuration variant configuration containing exclude options
   * @return newly created {@link ExclusionManager} instance
   */
  public static ExclusionManager generateExclusionManager(final VariantConfiguration configuration) {
    final ExcludeOptions excludeOptions = configuration.getExclude();
    // The class-level filter is passed first and the method-level filter second, matching the
    // constructor's parameter order.
    return new ExclusionManager(
        excludeOptions.getClassLevelFilter(),
        excludeOptions.getMethodLevelFilter()
    );
  }
}
