/*
 * Gradle task that prints, for every application variant, the name of the Dynatrace variant
 * configuration it would use, or that none matches. It finds the extension and the configuration
 * the same way the plugin does, but does so even when the plugin is disabled.
 */
package com.dynatrace.tools.android;

import com.android.build.gradle.AppExtension;
import com.dynatrace.tools.android.dsl.DynatraceExtension;
import com.dynatrace.tools.android.dsl.VariantConfiguration;
import com.dynatrace.tools.android.dsl.VariantConfigurationUtil;

import java.util.Optional;

import org.gradle.api.DefaultTask;
import org.gradle.api.GradleException;
import org.gradle.api.tasks.TaskAction;

public class PrintVariantAffiliationTask extends DefaultTask {

	@TaskAction
	public void print() {
		final DynatraceExtension extension = InstrumentationPlugin.determineExtension(getProject());
		if (null == extension) {
			throw new GradleException("No Dynatrace extension found");
		}

		final AppExtension appExtension = getProject().getExtensions().getByType(AppExtension.class);
		if (null == appExtension) {
			throw new GradleException("Could not find Android application extension");
		}

		// Runs at execution time, so it lists the variants known by then. Output goes to standard
		// output, not the Gradle logger.
		appExtension.getApplicationVariants().forEach((appVariant) -> {
			Optional<VariantConfiguration> variantConfiguration =
					VariantConfigurationUtil.determineVariantConfiguration(extension, appVariant.getName());
			if (variantConfiguration.isPresent()) {
				System.out.println("Variant '" + appVariant.getName() + "' will use configuration '" + variantConfiguration.get().getName() + "'");
			} else {
				System.out.println("Variant '" + appVariant.getName() + "' has no matching configuration");
			}
		});
	}
}
