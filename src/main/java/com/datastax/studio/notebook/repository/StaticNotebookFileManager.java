package com.datastax.studio.notebook.repository;

import com.datastax.studio.aggregates.Aggregates;
import com.datastax.studio.api.common.repository.FileRepository;
import com.datastax.studio.api.common.repository.UUIDFileFilter;
import com.datastax.studio.notebook.model.Notebook;
import com.datastax.studio.notebook.model.NotebookAggregate;
import com.datastax.studio.notebook.model.NotebookList;
import com.datastax.studio.util.FileUtil;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Repository;

/**
 * Migrates 1.x notebook files and example notebooks into the aggregate store when the root context
 * refreshes. A hidden marker file per migrated file keeps later starts from migrating it again.
 */
@Repository
public class StaticNotebookFileManager extends FileRepository<NotebookAggregate> implements NotebookRepository,ApplicationListener<ContextRefreshedEvent> {
  private static final Logger logger = LoggerFactory.getLogger(StaticNotebookFileManager.class);

  @Inject private Aggregates aggregates;

  /**
   * The file separator is prepended to the configured name, giving "/notebooks" on Unix with the
   * default.
   */
  @Value("#{systemProperties['file.separator']}${userData.notebooksDirectory:notebooks}")
  private String notebooksDataDirectory;

  @Autowired private ApplicationContext applicationContext;

  private String markersDirectory;

  /**
   * Static, but reset at the start of each migrateStaticFiles call, so each call reports only its
   * own errors.
   */
  private static final AtomicBoolean migrationErrorsEncountered = new AtomicBoolean(false);

  public StaticNotebookFileManager() {
      super(NotebookAggregate.class);
  }

  @Override
  public String getRepositoryDataDirectory() {
      return notebooksDataDirectory;
  }

  @Override
  public void init() {
      // Home references are resolved before the markers directory is derived from basedir.
      super.basedir = FileUtil.replaceHomeDirectoryReferences(super.basedir);
      markersDirectory = FileUtil.getBaseUserDataDirOrDefault(super.basedir) + File.separator + "marker_files";
      FileUtil.createDirectoryIfNecessary(markersDirectory);
  }

  @Override
  public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
    // Ignore non-root context
    if (applicationContext.getId() == null ||
      !applicationContext.getId().equals(contextRefreshedEvent.getApplicationContext().getId())) {
      return;
    }
    migrateSampleFilesAnd1_0_0_Files();
  }

  private void migrateSampleFilesAnd1_0_0_Files() {
    File exampleFilesDirectory = new File(getExamplesDirectory());
    File existingFilesDirectory = new File(getUserDataDirectory());

    Collection<File> existingExampleFiles = Lists.newArrayList();
    Collection<File> existingFiles = Lists.newArrayList();
    if (exampleFilesDirectory.exists() && exampleFilesDirectory.isDirectory()) {
      existingExampleFiles = FileUtils.listFiles(exampleFilesDirectory, FileFilterUtils.and(FileFilterUtils.fileFileFilter(),
          new UUIDFileFilter()), null);
    }

    boolean errorsCreatingBackupDirectory = false;
    boolean errorsMigratingMarkerFiles = false;
    if (existingFilesDirectory.exists() && existingFilesDirectory.isDirectory()) {
      // Making sure we can read the directory, otherwise the existing files could be overwritten
      if (existingFilesDirectory.canRead()) {
        // The backup is taken before migration because the old directory is deleted at the end
        // when nothing failed.
        errorsCreatingBackupDirectory = create_1_0_0_BackupDirectoryIfNecessary(existingFilesDirectory);
        // Copy the hidden migration marker files into the markers directory
        errorsMigratingMarkerFiles = copy_1_0_0_markersToMarkersDir(existingFilesDirectory, new File(markersDirectory));
        // Only regular files passing UUIDFileFilter are migrated. Subdirectories are not searched.
        existingFiles = FileUtils.listFiles(existingFilesDirectory, FileFilterUtils.and(FileFilterUtils.fileFileFilter(),
            new UUIDFileFilter()), null);
      } else {
        String error = String.format("Directory %s exists, but cannot be read in order to migrate and backup the" +
            " files within it.  Stopping the system.\nPlease ensure this directory is readable by Studio, then" +
            " restart the application", existingFilesDirectory);
        System.out.println(error);
        logger.error(error);
        System.exit(1);
      }
    }

    // Do check for overlapping IDs, in case we have the same notebook example in both directories for some reason
    // If it exists in user data and the example, ensure example is not overwritten by the user file by removing it from
    // the to be migrated list
    Collection<File> overlap = Lists.newArrayList();
    for (File exampleFile: existingExampleFiles) {
      for (File existingFile: existingFiles) {
        // This readability check runs only when at least one example file exists, and it stops the
        // process on the first unreadable file.
        if (!existingFile.canRead()) {
          String error = String.format("File %s exists, but cannot be read in order to migrate and backup. Stopping" +
            " the system.\nPlease ensure this file is readable by Studio, then restart the application",
            existingFile);
          System.out.println(error);
          logger.error(error);
          System.exit(1);
        }
        // This is a substring match. Any user file whose name contains the example's name up to
        // its first dot counts as overlap, and that example is then not migrated.
        if (existingFile.getName().contains(exampleFile.getName().split("\\.")[0])) {
          overlap.add(exampleFile);
        }
      }
    }

    existingExampleFiles.removeAll(overlap);
    logger.debug("Beginning migration of legacy notebook files to new format");
    // Legacy files go first so their ".migrated" markers exist when examples are processed. An
    // example with such a marker is skipped, so the user's copy wins.
    boolean errorsMoving_1_0_0_files =
      migrateStaticFiles(markersDirectory, existingFiles, ".migrated", Collections.emptyList());
    logger.debug("Finished migration of legacy notebook files to new format");
    logger.debug("Beginning conversion of example notebook files");
    migrateStaticFiles(markersDirectory, existingExampleFiles, ".example", Lists.newArrayList(".migrated"));
    logger.debug("Finished conversion of example notebook files");

    // The example run's result is ignored, and the legacy result is read before that run. So only
    // backup, marker-copy and legacy failures keep the old directory.
    if (!errorsMoving_1_0_0_files && !errorsCreatingBackupDirectory && !errorsMigratingMarkerFiles) {
      FileUtils.deleteQuietly(existingFilesDirectory);
    }
  }

  /**
   * Backs up all the files and directories that were written by a 1.x installation for notebooks, so users can
   * access them directly in case of erroneous or undesired file deletion from the Studio UI.
   *
   * @param oldDataDirectory the notebook data directory of the 1.x installation
   * @return true if there were errors copying the files, false otherwise
   */
  private boolean create_1_0_0_BackupDirectoryIfNecessary(File oldDataDirectory) {
    // The backup sits under basedir and is copied again on each start while the old directory
    // still exists.
    String backupDir = super.basedir + File.separator + "1_x_backup";
    logger.debug(String.format("Creating backup directory for 1.x installation located in %s", backupDir));

    boolean errors = false;

    File backupDirectory = new File(backupDir);
    try {
      FileUtils.copyDirectory(oldDataDirectory, backupDirectory);
    } catch (IOException e) {
      logger.error("Error copying files to backup directory", e);
      errors = true;
    }

    logger.debug("Done creating backup of notebook data from 1.x installation");
    return errors;
  }

  /**
   * Copies old markers to new markers dir
   *
   * @param existingFilesDirectory dir containing notebook data files
   * @param markersDir             the markers dir for later-created notebooks and artifacts
   */
  private boolean copy_1_0_0_markersToMarkersDir(File existingFilesDirectory, File markersDir) {

    logger.debug("Copying markers from {} to directory {}", existingFilesDirectory, markersDir);
    boolean errors = false;

    // Only hidden files ending in ".example" pass, and the filter rejects directories. So 1.x
    // example markers carry over, and those examples are not migrated again.
    FileFilter filter = f -> {
      if (f.getName().startsWith(".") && f.getName().endsWith(".example")) {
        return true;
      }
      return false;
    };

    try {
      FileUtils.copyDirectory(existingFilesDirectory, markersDir, filter);
    } catch (IOException e) {
      logger.error("Error copying existing marker files to markers dir", e);
      errors = true;
    }

    return errors;
  }

  /**
   * Migrate old file structure to new file structure
   *
   * @return true if there were errors encountered while migrating files, false otherwise
   */
  private boolean migrateStaticFiles(String markersDirectory, Collection<File> directoryFiles, String markerExtension,
    List<String> otherMarkers) {
    migrationErrorsEncountered.set(false);
    // One instant is used for the whole batch so the staggered example times share a base.
    final Instant migrationStart = Instant.now();
    directoryFiles.forEach(staticFile -> {
      // The marker name is a dot, then the file name, then the extension, as in
      // ".<name>.migrated".
      File migratedFileMarker =
        FileUtil.getFileOrDir(markersDirectory, "." + staticFile.getName() + markerExtension);
      if (migratedFileMarker.exists()) {
        return;
      }

      // A marker of another kind also counts as already migrated.
      for (final String otherMarker : otherMarkers) {
        File otherMigratedFileMarker =
          FileUtil.getFileOrDir(markersDirectory, "." + staticFile.getName() + otherMarker);
        if (otherMigratedFileMarker.exists()) {
          return;
        }
      }


      try {
        logger.debug("Migrating legacy notebook file {} to new format", staticFile);
        migrateStaticFileToAggregates(staticFile, migrationStart);
        try {
          File hiddenMigrationMarker = migratedFileMarker;
          // A marker failure is only logged, not counted as an error, so the file will be migrated
          // again on a later run.
          if (!hiddenMigrationMarker.createNewFile()) {
            logger.error(String.format("Could not create static file migration marker %s",
                hiddenMigrationMarker.getName()));
          }
        } catch (IOException e) {
          logger.error("Exception creating static file migration marker", e);
        }
      } catch (Exception ex) {
        // Any failure, including a load error, sets the shared flag. The cause is logged at debug
        // level only.
        migrationErrorsEncountered.set(true);
        logger.debug(String.format("Failed to migrate file %s", staticFile), ex);
      }
    });
    return migrationErrorsEncountered.get();
  }

  @Override
  public String getExamplesDirectory() {
      return "examples" + System.getProperty("file.separator") + "notebooks";
  }

  /**
   * Migrates an example file to the new aggregate store, specifically to the NotebookList aggregate
   */
  protected void migrateStaticFileToAggregates(File file, Instant migrationStart) {
    NotebookAggregate notebook = loadEntityFromFile(file);
    // A null result skips the store, yet the caller still writes the marker.
    if (notebook != null) {
      final NotebookList notebookList =
        aggregates.getOrCreate(NotebookList.class, "notebook_list");
      // Stagger the created and last used times of the example notebooks so the UI can sort them in a fixed order
      switch (notebook.getId()) {
        // Offsets run 9 to 18 seconds before migrationStart, so the first listed id is newest.
        // With start T it gets T-9s and the last gets T-18s. Other ids keep their stored times.
        case "bcc58b9d-9149-4bb0-8b49-98dd4f9fa686":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 9000L);
          break;
        case "ad4fb369-8941-456f-8436-23862120810d":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 10000L);
          break;
        case "d1e1386b-e6f4-4a9d-923a-64d8e54d1a3c":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 11000L);
          break;
        case "d21c3230-8446-41ea-aea6-1e85a00411e0":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 12000L);
          break;
        case "fd853828-fa2d-4637-bd19-69879ef281c9":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 13000L);
          break;
        case "13c69bd5-a215-4f1b-bb24-bb006f7740c6":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 14000L);
          break;
        case "da0b7dc3-1dd1-4027-bbef-4bf22e1506a4":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 15000L);
          break;
        case "636f7be7-3b99-4cab-9f91-bfba555612d7":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 16000L);
          break;
        case "577dbd0b-dcf6-496b-8a62-48b3678e776e":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 17000L);
          break;
        case "733fab48-95dc-4eef-8ff0-c9952a86370a":
          notebook = updateNotebookCreatedAndUsedTime(notebook, migrationStart, 18000L);
          break;
        default:
          break;
      }
      notebookList.createNotebook(null, notebook, false);

      // Make sure notebook was successfully migrated to new format
      final Notebook notebookAggregate =
        aggregates.getOrCreate(Notebook.class, notebook.getId());
      // Only logged: a notebook missing after creation does not count as a migration error.
      if (notebookAggregate == null || notebookAggregate.getNotebookState() == null) {
        logger.warn("unable to locate notebook that was just migrated");
      }
    }
  }

  private NotebookAggregate updateNotebookCreatedAndUsedTime(NotebookAggregate notebook,
    Instant now, long offset) {
    return NotebookAggregate.builder(notebook)
      .createdTime(now.minusMillis(offset))
      .lastUsedTime(now.minusMillis(offset))
      .build();
  }

  private NotebookAggregate loadEntityFromFile(File file) {
      try (InputStream inputStream = Files.newInputStream(file.toPath())) {
          // Failures are rethrown so migrateStaticFiles records them as migration errors.
          return (NotebookAggregate) getStudioSerializer().fromInputStream(inputStream, file.length());
      } catch (Exception e) {
          logger.error(String.format("Error loading file %s", file.getName()), e);
          throw new RuntimeException(e);
      }
  }

  public void createExampleNotebook(NotebookAggregate notebookAggregate) throws IOException{
      // Write the new notebook state to the examples directory  but
      // first delete the existing file since it will have the same file name
      File exampleFile = new File(getExamplesDirectory() + File.separator + notebookAggregate.getId());
      // A failed delete is only logged. Opening the stream below truncates the file anyway.
      if (exampleFile.exists() && !exampleFile.delete()) {
          logger.error(String.format("Could not delete original example file with name: %s", exampleFile.getName()));
      }
      try (FileOutputStream exampleOutputStream = new FileOutputStream(exampleFile)) {
          // Only the notebook state is written, to a file named by the bare id.
          exampleOutputStream.write(getStudioSerializer().toBinary(notebookAggregate.getNotebookState()));
          exampleOutputStream.flush();
      }
  }
}
