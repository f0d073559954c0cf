/*
 * Translates a Dynatrace Configuration, plus the instrumentation flavor and the session replay
 * flag, into the inputs of the bytecode Instrumentor. selectTransformerFactories picks transformer
 * factories from the enabled features. One of them, the agent configuration factory, carries two
 * generated objects: the auto-start builder settings and the preset configuration.
 * generateVariantSpecificInstrumentor combines the factories with a class loader, the exclusion
 * manager and the debug switches. Nothing is cached, so every call reads the configuration again.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.agent.AutoStartTransformation;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.android.instrumentation.sensor.agent.PresetConfiguration;
import com.dynatrace.android.instrumentation.transform.factory.AgentConfigurationTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.HttpClientTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.HttpUrlConnectionTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.HybridAppTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.LifecycleTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.LocationTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.OkHttpTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.UserActionTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.ServiceInitializationTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayCompoundButtonTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayFragmentTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayScrollTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayTableReloadTransformerFactory;
import com.dynatrace.android.instrumentation.transform.factory.replay.SessionReplayWebViewTransformerFactory;
import com.dynatrace.tools.android.api.Configuration;
import com.dynatrace.tools.android.api.DebugOptions;
import com.dynatrace.tools.android.api.HybridOptions;
import com.dynatrace.tools.android.api.LifecycleOptions;
import com.dynatrace.tools.android.api.StartOptions;
import com.dynatrace.tools.android.api.UserActionOptions;
import com.dynatrace.tools.android.api.UserActionSensors;
import com.dynatrace.tools.android.api.WebRequestOptions;
import com.dynatrace.tools.android.api.WebRequestSensors;

import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstrumentorConfigurator {

	private static final Logger logger = LoggerFactory.getLogger("InstrumentorConfigurator");

	private final Configuration configuration;
	private final ExclusionManager exclusionManager;
	private final InstrumentationFlavor instrumentationFlavor;

	private final boolean isSessionReplayEnabled;

	public InstrumentorConfigurator(Configuration configuration,
									ExclusionManager exclusionManager,
									InstrumentationFlavor instrumentationFlavor,
									boolean isSessionReplayEnabled) {
		this.configuration = configuration;
		this.exclusionManager = exclusionManager;
		this.instrumentationFlavor = instrumentationFlavor;

		this.isSessionReplayEnabled = isSessionReplayEnabled;
	}

	/**
	 * Builds a new list on each call, in a fixed order: user actions, the three web request
	 * sensors, lifecycle, hybrid web view, location, agent configuration, then session replay.
	 * Lifecycle and agent configuration are always added. With every feature off and replay
	 * disabled the list has 2 entries; with everything on and replay enabled it has 1 + 3 + 1 + 1
	 * + 1 + 1 + 6 = 14.
	 */
	public List<TransformerFactory> selectTransformerFactories() {
		UserActionOptions userActions = configuration.getUserActions();
		HybridOptions hybidWebView = configuration.getHybridWebView();
		WebRequestOptions webRequests = configuration.getWebRequests();
		List<TransformerFactory> factories = new ArrayList<>();

		if (!userActions.isEnabled()) {
			logger.debug("Deactivate instrumentation for user action monitoring");
		} else {
			UserActionSensors sensors = userActions.getSensors();
			factories.add(new UserActionTransformerFactory(new UserActionTransformerFactory.Sensors.Builder()
					.withOnClickListener(sensors.isClick())
					.withOnItemClickListener(sensors.isItemClick())
					.withOnItemSelectedListener(sensors.isItemSelect())
					.withOnMenuItemClickListener(sensors.isMenuClick())
					.withOnPageChangeListener(sensors.isPageChange())
					.withOnRefreshListener(sensors.isRefresh())
					.withOnOptionsItemSelected(sensors.isOptionSelect())
					.build()));
		}

		if (!webRequests.isEnabled()) {
			logger.debug("Deactivate instrumentation for web request monitoring");
		} else {
			// Each HTTP library sensor is toggled on its own. If web requests are enabled but all
			// three sensors are off, no web request factory is added.
			WebRequestSensors sensors = webRequests.getSensors();
			if (sensors.isHttpUrlConnection()) {
				factories.add(new HttpUrlConnectionTransformerFactory());
			} else {
				logger.debug("Deactivate instrumentation for HttpURLConnection web requests");
			}
			if (sensors.isOkHttp()) {
				factories.add(new OkHttpTransformerFactory());
			} else {
				logger.debug("Deactivate instrumentation for OkHttp web requests");
			}
			if (sensors.isHttpClient()) {
				factories.add(new HttpClientTransformerFactory());
			} else {
				logger.debug("Deactivate instrumentation for HttpClient web requests");
			}
		}
		factories.add(new LifecycleTransformerFactory());
		if (hybidWebView.isEnabled()) {
			factories.add(new HybridAppTransformerFactory());
		} else {
			logger.debug("Deactivate instrumentation for hybrid web view monitoring");
		}
		if (configuration.isLocationMonitoring()) {
			factories.add(new LocationTransformerFactory());
		} else {
			logger.debug("Deactivate instrumentation for location monitoring");
		}

		// Added even when auto-start is off; in that case the builder configuration argument is
		// null.
		factories.add(new AgentConfigurationTransformerFactory(
			generateBuilderConfiguration(), generatePresetConfiguration()));

		if (isSessionReplayEnabled) {
			logger.debug("Activate instrumentation for session replay");

			factories.add(new ServiceInitializationTransformerFactory());
			factories.add(new SessionReplayWebViewTransformerFactory());
			factories.add(new SessionReplayScrollTransformerFactory());
			factories.add(new SessionReplayTableReloadTransformerFactory());
			factories.add(new SessionReplayFragmentTransformerFactory());
			factories.add(new SessionReplayCompoundButtonTransformerFactory());
		}
		return factories;
	}

	/**
	 * Returns null when auto-start is disabled. Otherwise the beacon URL is preferred: if set, it
	 * is passed with the flag true. Only when it is null does the agent path go in, with the flag
	 * false.
	 */
	AutoStartTransformation.BuilderConfiguration generateBuilderConfiguration() {
		StartOptions autoStart = configuration.getAutoStart();
		if (!autoStart.isEnabled()) {
			return null;
		} else {
			boolean useBeaconUrl = (autoStart.getBeaconUrl() != null);
			return new AutoStartTransformation.BuilderConfiguration(autoStart.getApplicationId(),
				useBeaconUrl ? autoStart.getBeaconUrl() : autoStart.getAgentPath(), useBeaconUrl);
		}
	}

	/**
	 * Gathers runtime settings from every configuration section into one PresetConfiguration. Web
	 * request timing follows only the web request switch, whatever the individual sensors say.
	 * Sending in the background is always turned off.
	 */
	PresetConfiguration generatePresetConfiguration() {
		final PresetConfiguration.Builder presetBuilder = new PresetConfiguration.Builder()
			.withWebRequestTiming(configuration.getWebRequests().isEnabled())
			.withCrashReporting(configuration.isCrashReporting())
			.withUserOptIn(configuration.isUserOptIn())
			.withAutoStart(configuration.getAutoStart().isEnabled())
			.withNoSendInBg(false)
			.withInstrumentationFlavor(instrumentationFlavor)
			.withSessionReplayEnabled(isSessionReplayEnabled);

		UserActionOptions userActions = configuration.getUserActions();
		// The user action timeout becomes the grace time and the maximum duration becomes the wait
		// time. Both are read even when user actions are disabled.
		presetBuilder.withGraceTime(userActions.getTimeout())
			.withWaitTime(userActions.getMaxDuration())
			.withSendEmptyActions(userActions.isEmptyActions());

		LifecycleOptions lifecycle = configuration.getLifecycle();
		// A lifecycle sensor counts only when lifecycle monitoring as a whole is enabled; for
		// example, activity sensor on but lifecycle off gives false.
		presetBuilder.withApplicationMonitoring(lifecycle.isEnabled() && lifecycle.getSensors().isApplication())
			.withActivityMonitoring(lifecycle.isEnabled() && lifecycle.getSensors().isActivity());

		HybridOptions hybridWebView = configuration.getHybridWebView();
		// Domains are copied into a new array, which is empty for an empty list. They are set
		// whether or not the hybrid web view is enabled.
		presetBuilder.withMonitoredDomains(hybridWebView.getDomains().toArray(new String[0]))
			.withHybridApp(hybridWebView.isEnabled());
		presetBuilder.withStartupLoadBalancing(configuration.getAgentBehavior().isStartupLoadBalancing());
		presetBuilder.withRageTapDetection(configuration.getBehavioralEvents().isDetectRageTaps());

        DebugOptions debug = configuration.getDebug();
        presetBuilder.withCertificateValidation(debug.isCertificateValidation())
            .withDebugLogLevel(debug.isAgentLogging());

		return presetBuilder.build();
	}

	/**
	 * Factories are selected anew for each instrumentor. Bytecode verification and
	 * warnings-as-errors come from the debug options, and verification results go to the given
	 * consumer. Any exception thrown while building propagates to the caller.
	 */
	public Instrumentor generateVariantSpecificInstrumentor(URLClassLoader paths,
															Consumer<byte[]> verificationResultConsumer)
			throws Exception {
		return new Instrumentor.Builder().
			setClassLoader(paths).
			setTransformerFactories(selectTransformerFactories()).
			shouldPerformAsmVerify(configuration.getDebug().isByteCodeVerification()).
			setVerificationConsumer(verificationResultConsumer).
			setExclusionManager(exclusionManager).
			setWarningsAsErrors(configuration.getDebug().isFailOnWarnings()).
			build();
	}
}
