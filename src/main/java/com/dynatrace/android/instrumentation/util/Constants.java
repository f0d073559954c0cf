/*
 * Collects fully qualified class names in dotted form, plus the bytecode names of instance and
 * static initializers.
 */
package com.dynatrace.android.instrumentation.util;

/**
 * Holds shared constants. The class is final and has a private constructor, so it cannot be inherited or instantiated.
 */
public final class Constants {
	/**
	 * Dotted names like this must be turned into the slash-separated internal form before they are
	 * used as owners in ASM instructions.
	 */
	public static final String DYNATRACE = "com.dynatrace.android.agent.Dynatrace";
	public static final String DYNATRACE_SESSION_REPLAY = "com.dynatrace.android.api.DynatraceSessionReplay";

	public static final String CALLBACK_DYNATRACE = "com.dynatrace.android.callback.Callback";
	public static final String APACHE_CALLBACK_DYNATRACE = "com.dynatrace.android.callback.HttpClientCallback";
	public static final String OKCALLBACK_DYNATRACE = "com.dynatrace.android.callback.OkCallback";
	public static final String SESSION_REPLAY_INSTRUMENTOR_API = "com.dynatrace.android.internal.api.InstrumentorAPI";
	/**
	 * Every constructor has this method name in bytecode, and it cannot clash with an ordinary
	 * Java method name.
	 */
	public static final String CONSTRUCTOR_NAME = "<init>";
	/**
	 * Name of the class initializer, which runs when the class is initialized.
	 */
	public static final String STATIC_CONSTRUCTOR_NAME = "<clinit>";

	public static final String NESTED_SV_CALLBACK = "com.dynatrace.android.internal.api.nestedscrollview.callback.NestedScrollViewCallback";
	public static final String RECYCLER_VIEW_CALLBACK = "com.dynatrace.android.internal.api.recyclerview.callback.RecyclerViewCallback";

	private Constants() {
	}
}
