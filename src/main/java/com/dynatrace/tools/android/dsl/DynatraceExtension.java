/*
 * Holds the top-level plugin switches, both on by default, and a Gradle container of named
 * VariantConfiguration entries. As each entry is created, the container's configureEach hook
 * appends it to orderedConfigList. That list therefore keeps creation order, while the container
 * itself is looked up by name.
 */
package com.dynatrace.tools.android.dsl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.gradle.api.Action;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.Project;
import org.gradle.internal.reflect.Instantiator;

public class DynatraceExtension {
    private boolean pluginEnabled = true;
    private boolean strictMode = true;
    private List<VariantConfiguration> orderedConfigList = new ArrayList<>();
    private NamedDomainObjectContainer<VariantConfiguration> configurations;

    public DynatraceExtension(Project project, Instantiator instantiator) {
        // The factory passes both the entry name and this same instantiator to each new
        // VariantConfiguration.
        configurations = project.container(VariantConfiguration.class,
                name -> instantiator.newInstance(VariantConfiguration.class, name, instantiator));

        List<VariantConfiguration> orderedConfigList = this.orderedConfigList;
        Objects.requireNonNull(orderedConfigList);
        // configureEach also covers entries that already exist, so every entry lands in the list
        // exactly once, in creation order.
        configurations.configureEach(orderedConfigList::add);
    }

    public void pluginEnabled(boolean value) {
        pluginEnabled = value;
    }

    public void strictMode(boolean value) {
        strictMode = value;
    }

    public void configurations(Action<? super NamedDomainObjectContainer<VariantConfiguration>> action) {
        action.execute(configurations);
    }

    public boolean isPluginEnabled() {
        return pluginEnabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public NamedDomainObjectContainer<VariantConfiguration> getConfigurations() {
        return configurations;
    }

    /**
     * Returns the live list, not a copy; it is package-private so that only this package reads it.
     */
    List<VariantConfiguration> getOrderedConfigList() {
        return orderedConfigList;
    }
}
