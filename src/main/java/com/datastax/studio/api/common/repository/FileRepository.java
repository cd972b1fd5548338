/*
 * Stores entities of one type as serialized files, one file per entity and named by its id, in a
 * per-user directory. That directory is built from the configured base directory, the subclass's
 * repository directory and the current session user. On startup init creates the directory and
 * copies each example file once, leaving a hidden marker file behind. Loads, deletes and persists
 * validate the id and resolve the entity's file in the user directory. Persisting also enforces
 * name uniqueness among the user's entities unless the caller allows otherwise. The serializer is
 * looked up from the Spring context on first use.
 */
package com.datastax.studio.api.common.repository;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.model.Entity;
import com.datastax.studio.api.common.serialization.StudioSerializer;
import com.datastax.studio.util.FileUtil;
import com.datastax.studio.util.SessionContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.PostConstruct;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;

/**
 * Repository for managing entities stored in the local FileSystem
 *
 */
public abstract class FileRepository<T extends Entity> {
  private static final Logger logger = LoggerFactory.getLogger(FileRepository.class);
  /**
   * Accepts only regular files that also pass UUIDFileFilter, so directories and files rejected by
   * that filter are never loaded as entities.
   */
  private final IOFileFilter fileFilter =
      FileFilterUtils.and(FileFilterUtils.fileFileFilter(), new UUIDFileFilter());
  private final Class<T> storedType;
  /**
   * Empty when the property is unset; getBaseDataDirectory replaces it with the resolved value on
   * each call.
   */
  @Value("${userData.baseDirectory:}")
  protected String basedir;
  @Autowired private ApplicationContext applicationContext;
  /**
   * The constructor argument true makes the lock fair, so waiting threads get it roughly in
   * arrival order. The lock is exposed to subclasses.
   */
  protected ReadWriteLock repoReadWriteLock = new ReentrantReadWriteLock(true);
  private StudioSerializer studioSerializer;

  protected FileRepository(Class<T> storedType) {
    this.storedType = storedType;
  }

  @PostConstruct
  public void init() {
    // Must exist before examples are copied, since both the copied files and their markers go into
    // this directory.
    FileUtil.createDirectoryIfNecessary(getUserDataDirectory());

    if (!StringUtils.isEmpty(getExamplesDirectory())) {
      File examplesDirectory = new File(getExamplesDirectory());
      copyExamples(examplesDirectory);
    }
  }

  private void copyExamples(File examplesDirectory) {
    // A missing examples directory is skipped silently, while a path that exists but is not a
    // directory is logged as an error.
    if (!examplesDirectory.exists()) {
      return;
    }

    if (!examplesDirectory.isDirectory()) {
      logger.error(
          "Found an example {} directory configured, but the file is not a directory",
          examplesDirectory.getPath());
      return;
    }

    // A null directory filter keeps the listing to the top level, so subdirectories are not
    // searched.
    Collection<File> exampleFiles =
        FileUtils.listFiles(
            examplesDirectory,
            FileFilterUtils.and(FileFilterUtils.fileFileFilter(), new UUIDFileFilter()),
            null);

    exampleFiles
        .stream()
        .forEach(
            exampleFile -> {
              // For an example named abc the marker is .abc.example in the user directory. While
              // the marker exists the example is never copied again, even if the user has deleted
              // the copied entity.
              File copiedFileMarker =
                  FileUtil.getFileOrDir(getUserDataDirectory(), "." + exampleFile.getName() + ".example");
              if (copiedFileMarker.exists()) {
                return;
              }

              try {
                // The copy happens before the marker is written. A failed copy leaves no marker,
                // so the next init retries it; a failed marker write means the example is copied
                // again next time.
                FileUtils.copyFileToDirectory(exampleFile, new File(getUserDataDirectory()));
                if (!copiedFileMarker.createNewFile())
                  logger.error(String.format("Could not create example file copied marker %s", copiedFileMarker.getName()));
              } catch (IOException e) {
                logger.error(String.format("Error copying example file %s", exampleFile.getName()));
              }
            });
  }

  public abstract String getRepositoryDataDirectory();

  private String getBaseDataDirectory() {
    // Writes the resolved value back into the field, so later calls start from it.
    basedir = FileUtil.getBaseUserDataDirOrDefault(basedir);
    return basedir + getRepositoryDataDirectory();
  }

  public abstract String getExamplesDirectory();

  protected String getUserDataDirectory() {
    // No separator is inserted between the base and repository directories, only before the user.
    // For example, base /data, repository /notes and user u1 give /data/notes/u1.
    return getBaseDataDirectory() + File.separator + SessionContextProvider.getCurrentUser();
  }

  protected List<T> loadAllFromDirectory() {
    return loadAllFromDirectory(getUserDataDirectory());
  }

  protected List<T> loadAllFromDirectory(String dataDirectory) {
    Collection<File> files = FileUtils.listFiles(new File(dataDirectory), fileFilter, null);
    return loadEntitiesFromFiles(files);
  }

  private List<T> loadEntitiesFromFiles(Collection<File> files) {
    List<T> entities = new ArrayList<>();

    // Files removed after listing are dropped, and files that fail to deserialize are skipped, so
    // the list can be shorter than the number of files found.
    files.stream()
        .filter(File::exists)
        .forEach(
            f -> {
              T entity = entityFromFile(f);
              if (entity != null) {
                entities.add(entity);
              }
            });

    return entities;
  }

  /**
   * Loads an entity from a given file. Requires entity files to be in serialized format.
   *
   * @return the entity initialized from the given file contents, or null if it could not be loaded
   */
  private T entityFromFile(File file) {
    T entity = null;

    try (InputStream inputStream = Files.newInputStream(file.toPath())) {
      // The file length is passed to the serializer as the input size. Any exception while reading
      // or deserializing is logged and turns into a null result.
      entity = (T) getStudioSerializer().fromInputStream(inputStream, file.length());
    } catch (Exception e) {
      logger.error(String.format("Error loading file %s", file.getName()), e);
    }

    return entity;
  }

  protected T getEntity(String id) {
    checkEntityId(id);
    return loadEntity(id);
  }

  public T loadEntity(String id) {
    return loadEntity(id, getUserDataDirectory());
  }

  private T loadEntity(String id, String userDataDirectory) {
    checkEntityId(id);

    final File file = FileUtil.getFileOrDir(userDataDirectory, id);
    final T result = entityFromFile(file);
    // A missing file and an unreadable file both end up here, because entityFromFile returns null
    // in either case, so both surface as not found.
    if (result == null) {
      throw StudioError.notFound(String.format("%s %s", storedType.getSimpleName(), id));
    }

    return result;
  }

  protected void deleteEntity(String id) {
    deleteEntity(id, getUserDataDirectory());
  }

  private void deleteEntity(String id, String userDataDirectory) {
    checkEntityId(id);

    File file = FileUtil.getFileOrDir(userDataDirectory, id);
    if (!file.exists()) {
      throw StudioError.notFound(String.format("%s %s", storedType.getSimpleName(), id));
    }

    // A failed delete raises a plain RuntimeException instead of a StudioError.
    if (!file.delete()) {
      throw new RuntimeException(String.format("Failed to delete file: %s", file.getName()));
    }
  }

  /**
   * With persistExisting true this is an update and the file must already exist; with false it is
   * a create and the file must not exist. With allowUniqueName true the name-uniqueness check is
   * skipped.
   */
  protected void persistEntity(T entity, boolean persistExisting, boolean allowUniqueName) {
    persistEntity(entity, getUserDataDirectory(), persistExisting, allowUniqueName);
  }

  private void persistEntity(
      T entity, String userDataDirectory, boolean persistExisting, boolean allowUniqueName) {
    if (entity == null) {
      throw StudioError.invalidRequest(
          String.format("Cannot persist null %s entity", storedType.getSimpleName()));
    }

    if (StringUtils.isEmpty(entity.getName())) {
      throw StudioError.invalidRequest(
          String.format("%s entity name cannot be empty", storedType.getSimpleName()));
    }

    checkEntityId(entity.getId());

    final File file = FileUtil.getFileOrDir(userDataDirectory, entity.getId());
    if (file.exists() && !persistExisting) {
      throw StudioError.conflict(storedType.getSimpleName(), entity.getId());
    }

    if (!file.exists() && persistExisting) {
      throw StudioError.notFound(storedType.getSimpleName(), entity.getId());
    }

    // An update re-checks uniqueness only when the name changes. For example, renaming A to B
    // scans the other entities for B, while saving A again under the same name skips the scan.
    if (persistExisting) {
      final T existingEntity = loadEntity(entity.getId());
      if (!existingEntity.getName().equals(entity.getName())) {
        validateEntityIsUnique(entity, allowUniqueName);
      }
    } else {
      validateEntityIsUnique(entity, allowUniqueName);
    }

    // The write is handed to FileUtil.rewriteAtomically, with serializeEntityToFile producing the
    // file contents.
    FileUtil.rewriteAtomically(file, f -> serializeEntityToFile(entity, f));
  }

  private void checkEntityId(String entityId) {
    // Checked before isEmpty, which would also reject null, so a null id gets its own message.
    if (entityId == null) {
      throw StudioError.invalidRequest(
          String.format("%s null id provided", storedType.getSimpleName()));
    }

    if (StringUtils.isEmpty(entityId)) {
      throw StudioError.invalidRequest(
          String.format("%s id cannot be empty", storedType.getSimpleName()));
    }
  }

  /**
   * Reads every entity file on each call and throws a conflict at the first entity with the same
   * name but a different id. Matching the entity's own id is allowed, so re-saving an entity does
   * not conflict with itself.
   */
  private void validateEntityIsUnique(T entity, boolean allowUniqueName) {
    if (!allowUniqueName) {
      List<T> entities = loadAllFromDirectory();
      entities.forEach(
          existingEntity -> {
            if (entity.getName().equals(existingEntity.getName())
                && !existingEntity.getId().equals(entity.getId())) {
              throw StudioError.conflict(existingEntity.getName(), existingEntity.getId());
            }
          });
    }
  }

  protected boolean isEntityNameUnique(String name) {
    List<T> entities = loadAllFromDirectory();
    // Objects.equals lets a null name match an entity whose name is null, and every entity takes
    // part, whatever its id.
    return entities.stream().noneMatch(existingEntity -> Objects.equals(name, existingEntity.getName()));
  }

  private void serializeEntityToFile(T entity, File file) {
    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
      // FileOutputStream truncates the file before writing, and any IOException is rethrown as an
      // unchecked exception.
      fileOutputStream.write(getStudioSerializer().toBinary(entity));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  protected StudioSerializer getStudioSerializer() {
    // Looked up from the Spring context on first use and then kept in the field.
    if (studioSerializer == null) studioSerializer = applicationContext.getBean(StudioSerializer.class);
    return studioSerializer;
  }

}
