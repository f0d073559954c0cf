/*
 * Copies or transforms every directory and jar input of an AGP transform invocation into the
 * output location that the TransformOutputProvider picks for it, and hands the per-file and
 * per-jar work to a BuildHandler. For each directory, handleDirectoryInput groups the files by
 * Status, deletes the outputs of removed files and notifies the handler. It then passes changed
 * and added class files to handleFileTransformation. isIncremental decides whether AGP's change
 * sets are used. When it is false, every file and every jar that is not removed is processed as
 * ADDED. The handler gets the input's name with each request, so it can keep state per input.
 */
package com.dynatrace.tools.android.transformation;

import com.android.build.api.transform.DirectoryInput;
import com.android.build.api.transform.Format;
import com.android.build.api.transform.JarInput;
import com.android.build.api.transform.Status;
import com.android.build.api.transform.TransformInput;
import com.android.build.api.transform.TransformInvocation;
import com.android.build.api.transform.TransformOutputProvider;
import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;
import com.dynatrace.tools.android.BuildArtifactTransformer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transforms build artifacts handed over by the Android Gradle Plugin (AGP).
 * File changes will be read from the TransformInvocation given for the
 * handleTransformation method.
 */
public class AgpBuildArtifactTransformer
		implements BuildArtifactTransformer<TransformInvocation> {

	private static final Logger logger = LoggerFactory.getLogger("BuildArtifactTransformer");

	private final BuildHandler buildHandler;
	/**
	 * When false, AGP's change information is ignored and each input is treated as newly added.
	 */
	private final boolean isIncremental;

	public AgpBuildArtifactTransformer(BuildHandler buildHandler, boolean isIncremental) {
		this.buildHandler = buildHandler;
		this.isIncremental = isIncremental;
	}

	/**
	 * Directory inputs of a TransformInput are handled before its jar inputs. An exception from
	 * any input propagates and ends the whole invocation.
	 */
	@Override
	public void handleTransformation(TransformInvocation transformInvocation)
			throws IOException, InvalidIncrementalStateException {

		TransformOutputProvider outputProvider = transformInvocation.getOutputProvider();

		for (TransformInput transformInput : transformInvocation.getInputs()) {
			for (DirectoryInput folderInput : transformInput.getDirectoryInputs()) {
				handleDirectoryInput(folderInput, outputProvider);
			}
			for (JarInput jarInput : transformInput.getJarInputs()) {
				handleJarInput(jarInput, outputProvider);
			}
		}
	}

	private void handleDirectoryInput(DirectoryInput dirInput, TransformOutputProvider outputProvider )
				throws IOException, InvalidIncrementalStateException {

		final String dirName = dirInput.getName();
		// The output location is made absolute, so every target built below by resolving a
		// relative path against it is absolute too.
		final Path dest = outputProvider.getContentLocation(dirName, dirInput.getContentTypes(),
				dirInput.getScopes(), Format.DIRECTORY).toPath().toAbsolutePath();
		final Path src = dirInput.getFile().toPath();

		// A status with no files has no key in this map, which is why each lookup below checks for
		// null.
		Map<Status, Set<Path>> filesToProcess = handleDirectories(dirInput);
		logger.debug("Changed files: " + filesToProcess);

		Set<Path> removedFiles = filesToProcess.get(Status.NOTCHANGED);
		if (removedFiles != null) {
			for (Path file : removedFiles) {
				logger.debug("Skip file/directory " + file);
			}
		}

		// Removed outputs are found by mapping the source path into dest, e.g. src /in and removed
		// file /in/com/a/B.class give dest/com/a/B.class.
		removedFiles = filesToProcess.get(Status.REMOVED);
		if (removedFiles != null) {
			Consumer<String> removeListener = buildHandler.getFileRemovedListener(dirName);
			// Remove directories after files, by reversing the order
			List<Path> files = removedFiles.stream().sorted(Comparator.reverseOrder())
															.collect(Collectors.toList());
			// In reverse order a path comes after everything below it, e.g. com/a/B.class before
			// com/a. Each directory is therefore already empty when deleteIfExists reaches it; on
			// a non-empty directory that call would throw.
			for (Path file : files) {
				Path relativePath = src.relativize(file);
				Path target = dest.resolve(relativePath);
				// Only files notify the listener, with the qualified class name derived from the
				// relative path; directories are just deleted.
				if (Files.isDirectory(target)) {
					logger.debug("Remove directory " + target);
					Files.deleteIfExists(target);
				} else {
					logger.debug("Remove file " + target);
					Files.deleteIfExists(target);
					if (removeListener != null) {
						removeListener.accept(ClassNameUtil.convertFileNameToClassName(relativePath.toString()));
					}
				}
			}
		}

		// Removals are finished before any transformation. Changed files get a transformer
		// requested with changed=true, added ones with changed=false.
		handleFileTransformation(filesToProcess.get(Status.CHANGED), src, dest,
				buildHandler.getFileTransformer(dirName, true), Status.CHANGED);
		handleFileTransformation(filesToProcess.get(Status.ADDED), src, dest,
				buildHandler.getFileTransformer(dirName, false), Status.ADDED);
	}

	/**
	 * In incremental mode AGP's changed-file map is grouped by status, so REMOVED paths appear
	 * here although they no longer exist on disk. In full mode the source tree is walked and every
	 * non-directory path is returned under ADDED.
	 */
	private Map<Status, Set<Path>> handleDirectories(DirectoryInput dirInput) throws IOException {
		if (isIncremental)  {
			return dirInput.getChangedFiles().entrySet().stream()
					.collect(Collectors.groupingBy(Map.Entry::getValue,
							Collectors.mapping(e -> e.getKey().toPath(), Collectors.toSet())));
		} else {
			try(Stream<Path> pathStream = Files.walk(dirInput.getFile().toPath())) {
				Set<Path> files = pathStream.filter(p -> !Files.isDirectory(p))
											.collect(Collectors.toSet());
				Map<Status, Set<Path>> filesToProcess = new HashMap<>();
				filesToProcess.put(Status.ADDED, files);
				return filesToProcess;
			}
		}
	}

	private void handleJarInput(JarInput jarInput, TransformOutputProvider outputProvider)
				throws IOException, InvalidIncrementalStateException {

		final Path src = jarInput.getFile().toPath();
		final String dirName = jarInput.getName();
		final Path dest = outputProvider.getContentLocation(dirName,
				jarInput.getContentTypes(),
				jarInput.getScopes(),
				Format.JAR).toPath().toAbsolutePath();
		// For non incremental builds, just mark removed files as removed and all others
		// as added.
		Status jarState = jarInput.getStatus();

		// Example: with isIncremental false, a NOTCHANGED or CHANGED jar becomes ADDED and is
		// fully transformed, while a REMOVED jar stays REMOVED and its output is deleted.
		if (!isIncremental && jarState != Status.REMOVED) {
			jarState = Status.ADDED;
		}

		switch (jarState) {
			case NOTCHANGED:
				logger.debug("Skip jar " + src);
				break;
			case REMOVED:
				logger.debug("Remove jar " + dest);
				Files.deleteIfExists(dest);
				// The listener receives the source jar path, not the deleted output path.
				Consumer<Path> removeListener = buildHandler.getJarRemovedListener(dirName);
				if (removeListener != null) {
					removeListener.accept(src);
				}
				break;
			case ADDED:
			case CHANGED:
				logger.debug("Store jar " + src + " to " + dest);
				// Parent directories are created only for ADDED jars; a CHANGED jar relies on its
				// destination directory already existing.
				if (jarState == Status.ADDED) {
					Files.createDirectories(dest.getParent());
				}
				buildHandler.getJarTransformer(dirName, jarState == Status.CHANGED).transformJar(src, dest);
				break;
			default:
				break;
		}
	}

	/**
	 * Each class file is transformed to the same relative location under dest, and nothing is done
	 * for a null set. Directories and files not ending in .class are skipped and never reach the
	 * output.
	 */
	private void handleFileTransformation(Set<Path> filesToTransform,
										  final Path src,
										  final Path dest,
										  FileTransformer fileTransformer,
										  Status status)
			throws InvalidIncrementalStateException, IOException {
		if (filesToTransform == null) {
			return;
		}

		for (Path file : filesToTransform) {
			if (Files.isDirectory(file)) {
				logger.debug("Ignore directory " + file + " with status = " + status);
				continue;
			}
			if (!file.toString().endsWith(".class")) {
				logger.debug("Ignore non class file " + file);
				continue;
			}
			final Path relativePath = src.relativize(file);
			final Path target = dest.resolve(relativePath);
			logger.debug("Store file " + file + " to " + target);
			if (status == Status.ADDED) {
				Files.createDirectories(target.getParent());
			}
			fileTransformer.transformFile(file, target,
					ClassNameUtil.convertFileNameToClassName(relativePath.toString()));
		}
	}
}
