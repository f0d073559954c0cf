/*
 * Supplies BuildHandler callbacks that run class files through an Instrumentor and keep an
 * IncrementalStateTrackerGroup in step with the inputs. File transformers get a verifier from the
 * tracker for each file. Jar transformers get one per jar and share it across the jar's entries.
 * Removal listeners drop a single class or a whole input group from the tracker. Single files and
 * jar entries both pass through transformContent, which reads the bytes, instruments them, writes
 * the result and maps failures to InstrumentationException.
 */
package com.dynatrace.tools.android.transformation;

import com.dynatrace.android.instrumentation.IncrementalStateVerifier;
import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;
import com.dynatrace.tools.android.IncrementalStateTrackerGroup;
import com.dynatrace.tools.android.InstrumentationException;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides transformers that do the (incremental) instrumentation
 */
public class InstrumentedBuild
		implements BuildHandler {

	private static final Logger logger = LoggerFactory.getLogger("InstrumentedBuild");

	private Instrumentor instrumentor;
	private IncrementalStateTrackerGroup tracker;

	public InstrumentedBuild(Instrumentor instrumentor, IncrementalStateTrackerGroup tracker) {
		this.instrumentor = instrumentor;
		this.tracker = tracker;
	}

	/**
	 * Copies until read returns -1 and writes only the len bytes filled by each read; neither
	 * stream is closed here.
	 */
	public static void copyInputStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[4096];
		int len;

		while((len = in.read(buffer, 0, buffer.length)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	private static byte[] toByteArray(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		copyInputStream(inputStream, outputStream);
		return outputStream.toByteArray();
	}

	interface BytesReader {
		byte[] read() throws IOException;
	}

	interface BytesWriter {
		void write(byte[] bytes) throws IOException;
	}

	@Override
	public Consumer<String> getFileRemovedListener(String name) {
		// Forgets one class of the named input; the class name comes from the caller.
		return s -> tracker.removeClass(name, s);
	}

	@Override
	public FileTransformer getFileTransformer(String name, boolean changed) {
		// The verifier is looked up when the lambda runs, so each file gets a verifier of its own
		// from the tracker.
		return (in, out, qualifiedClassName) -> transformFile(in, out, qualifiedClassName,
					tracker.getVerifier(name, changed));
	}

	private void transformFile(Path input, Path output, String qualifiedClassName,
							  IncrementalStateVerifier verifier) throws InvalidIncrementalStateException {
		transformContent(() -> Files.readAllBytes(input), b -> Files.write(output, b),
				qualifiedClassName, verifier);
	}

	private void transformContent(BytesReader reader, BytesWriter writer,
								  String qualifiedClassName, IncrementalStateVerifier verifier)
			throws InvalidIncrementalStateException {
		try {
			// Read, instrument and write happen in this order, so if reading or instrumenting
			// fails, nothing is written.
			byte[] instrumentedFile = instrumentor.instrument(qualifiedClassName, reader.read(), verifier);
			writer.write(instrumentedFile);
		} catch (InvalidIncrementalStateException e) {
			// In this case we need to pass through this exception, we don't want to map this exception.
			throw e;
		} catch (UnsupportedClassVersionError e) {
			// UnsupportedClassVersionError is an Error, not an Exception, so it needs its own
			// clause ahead of the Throwable handler to get the Java version message.
			throw new InstrumentationException("Unable to instrument class " + qualifiedClassName +
					" because it was compiled with a higher Java version than the one used for this build." +
					" Please adapt your JRE accordingly to" +
					" https://help.example/support/android-plugin-overview#requirements", e);
		} catch (IOException e) {
			throw new InstrumentationException("Unable to instrument class " + qualifiedClassName, e);
		}
		catch ( Throwable t)
		{
			// Any other failure, Errors included, is wrapped with the class name. Without the
			// earlier clause, InvalidIncrementalStateException would also land here and be
			// wrapped.
			throw new InstrumentationException("Unable to instrument class " + qualifiedClassName +
					". Please open a support ticket", t);
		}
	}

	@Override
	public Consumer<Path> getJarRemovedListener(String name) {
		// The jar path is ignored; the whole tracker group of the input is removed.
		return s -> tracker.removeGroup(name);
	}

	@Override
	public JarTransformer getJarTransformer(String name, boolean changed) {
		// One verifier per jar, fetched when the transformer runs and shared by all of its
		// entries.
		return (src, dest) -> transformJar(src, dest, tracker.getJarVerifier(name, changed));
	}

	private void transformJar(final Path src, Path dest, IncrementalStateVerifier verifier)
			throws IOException, InvalidIncrementalStateException {
		// Resources close in reverse order: the source zip first, then the zip stream, which
		// completes the output jar, then the file stream.
		try (FileOutputStream fileOutputStream = new FileOutputStream(dest.toFile());
			 ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
			 ZipFile zipFile = new ZipFile(src.toFile())) {

			Enumeration<? extends ZipEntry> entries = zipFile.entries();

			while(entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry == null) { continue; }
				if (entry.isDirectory()) {
					logger.debug("Ignore directory " + entry.getName());
					continue;
				}
				// Only class entries are written; directories, resources and other files are left
				// out of the output jar.
				if (!entry.getName().endsWith(".class")) {
					logger.debug("Ignore non class file " + entry.getName());
					continue;
				}
				if (entry.getName().startsWith("META-INF/versions/")) {
					// version specific classes of multi-release jars are not instrumented
					logger.debug("Ignore non Java 8 class " + entry.getName());
					continue;
				}
				logger.debug("Store jar entry " + entry.getName());
				// The new JarEntry carries only the source entry's name.
				zipOutputStream.putNextEntry(new JarEntry(entry.getName()));
				try (InputStream inputStream = zipFile.getInputStream(entry)) {
					String qualifiedClassName = ClassNameUtil.convertFileNameToClassName(entry.getName());
					// Entry bytes are read fully into memory before instrumenting. The result goes
					// into the current entry, which closeEntry then finishes.
					transformContent(() -> toByteArray(inputStream), zipOutputStream::write,
							qualifiedClassName, verifier);
				}
				zipOutputStream.closeEntry();
			}
		}
	}
}
