package com.datastax.studio.history;

import com.datastax.studio.api.common.errors.StudioError;
import com.datastax.studio.api.common.http.PaginatedResponse;
import com.datastax.studio.api.common.serialization.StudioSerializer;
import com.datastax.studio.util.FileUtil;
import com.datastax.studio.util.lambdas.WorkWithinLockUtil;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * A class capable of storing optionally compressed revision history files.
 * <p>
 * Entity files will be persisted with the following file name convention:
 * <p>
 * <pre>
 * revisionNumber_createdTimeStamp
 * </pre>
 */
@Singleton
@Repository
public class FileHistoryStore implements HistoryStore {

  /**
   * Names are formatted and parsed in the system default zone at one-second resolution. If the
   * zone changes between writing and reading, every createdTime shifts, and so does what pruning
   * treats as old.
   */
  static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss").withZone(ZoneId.systemDefault());
  private static final Logger logger = LoggerFactory.getLogger(FileHistoryStore.class);
  /**
   * The extension, not the current compressHistoryFiles flag, decides how a file is read back.
   * Turning compression on or off therefore leaves existing files readable.
   */
  private static final String GZIP_FILE_EXT = ".gz";
  /**
   * A file filter that accepts only history revision files including revision number and date
   */
  final IOFileFilter FILE_FILTER = new IOFileFilter() {
    @Override
    public boolean accept(File file) {
      // Only the name is checked. The file's content is never opened here.
      return validateFileName(file.getName());
    }

    @Override
    public boolean accept(File dir, String fileName) {
      return validateFileName(fileName);
    }
  };
  @Inject
  private StudioSerializer studioSerializer;
  @Value("${userData.baseDirectory:}")
  private String baseDir;
  @Value("${userData.historyDirectory:history}")
  private String historyDirectory;
  private String fullHistoryDirectory;
  // flag that determines if history files should be compressed using gzip
  private boolean compressHistoryFiles;
  private boolean pruneRevisionHistoryEnabled;
  private Integer maxDaysOfHistoryToKeep;
  private Integer minHistoryRevisionsToKeep;
  /**
   * A thread holding the write lock may also take the read lock, so editRevisionMetadata can call
   * getRevisionFile. A thread holding only the read lock cannot upgrade to the write lock.
   */
  protected ReadWriteLock repoReadWriteLock = new ReentrantReadWriteLock(true); // make this fair with boolean param

  /**
   * Split the given filename containing  a revision number and date into it's parts, returns a Pair.
   * For example, "1_2018-07-03-14-19-58" gives:
   * <pre>
   * left = "1"
   * right = "2018-07-03-14-19-58"</pre>
   *
   * @param fileName The history revision file name
   * @return The Pair of revision number and date or null
   */
  private static Pair<String, String> extractRevisionAndDate(String fileName) {
    // Only the first two parts are used, so in "1_2018-07-03-14-19-58_x" the date part
    // "2018-07-03-14-19-58_x" fails to parse. A name with no underscore returns null.
    String[] splits = fileName.split("_");
    if (splits.length < 2) {
      logger.error("Invalid revision file format");
      return null;
    }

    String revisionPart = splits[0];
    // remove the .gz if it exists
    String datePart = StringUtils.removeEnd(splits[1], GZIP_FILE_EXT);
    return Pair.of(revisionPart, datePart);
  }

  /**
   * Convert a File to a RevisionFile
   *
   * @param revisionContentFile The file to convert to a RevisionFile
   * @return The RevisionFile or null if not parseable
   */
  public static RevisionFile toRevisionFile(File revisionContentFile) {

    Pair<String, String> revisionNumberAndDate = extractRevisionAndDate(revisionContentFile.getName());
    if (revisionNumberAndDate == null) {
      logger.warn("Could not extract revision number and date from revision file, ignoring revision");
      return null;
    }
    // This throws NumberFormatException on a non-numeric prefix. Names listed from disk pass
    // FILE_FILTER first, and names built by makeRevisionFileName always parse.
    Long revisionNumber = Long.parseLong(revisionNumberAndDate.getLeft());
    // Instant.from works only because the formatter carries a zone. Without one, the parsed local
    // date-time has no offset.
    Instant createdTime = Instant.from(dateTimeFormatter.parse(revisionNumberAndDate.getRight()));
    return new RevisionFile(revisionContentFile, revisionNumber, createdTime);
  }

  /**
   * todo - replace with @ConfigurationProperties for type-safe configs
   */
  @Value("${userData.compressHistoryFiles:true}")
  void setCompressHistoryFiles(boolean compressHistoryFiles) {
    this.compressHistoryFiles = compressHistoryFiles;
  }

  @Value("${userData.pruneRevisionHistoryEnabled:true}")
  void setPruneRevisionHistoryEnabled(boolean pruneRevisionHistoryEnabled) {
    this.pruneRevisionHistoryEnabled = pruneRevisionHistoryEnabled;
  }

  @Value("${userData.maxDaysOfHistoryToKeep:30}")
  void setMaxDaysOfHistoryToKeep(Integer maxDaysOfHistoryToKeep) {
    // Negative values fall back to the default. Zero is kept, and means every revision older than
    // now is a candidate.
    this.maxDaysOfHistoryToKeep = maxDaysOfHistoryToKeep >= 0 ? maxDaysOfHistoryToKeep : 30;
  }

  @Value("${userData.minHistoryRevisionsToKeep:25}")
  void setMinHistoryRevisionsToKeep(Integer minHistoryRevisionsToKeep) {
    // Negative values fall back to the default. Zero is kept, and means no revision is protected
    // by count alone.
    this.minHistoryRevisionsToKeep = minHistoryRevisionsToKeep >= 0 ? minHistoryRevisionsToKeep : 25;
  }

  @PostConstruct
  public void init() {
    // fullHistoryDirectory stays null until this runs, so no store method works before init.
    fullHistoryDirectory = FileUtil.getBaseUserDataDirOrDefault(baseDir) + File.separator + historyDirectory;
    fullHistoryDirectory = FileUtil.replaceHomeDirectoryReferences(fullHistoryDirectory);
    FileUtil.createDirectoryIfNecessary(fullHistoryDirectory);
  }

  @Override
  public void addHistory(final String entityId, final long revisionNumber, final Object revision, final Instant createdTime, final Set<Integer> revisionTriggerCodes) {
    // The steps run in a fixed order: content, then metadata, then prune. Pruning last means the
    // new revision counts toward minHistoryRevisionsToKeep.
    WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000, () -> {
          // create the history revision file
          String fileName = makeRevisionFileName(revisionNumber, createdTime);
          final String entityHistoryDir = createOrGetHistoryDirectory(entityId);
          File historyRevisionFile = FileUtil.getFileOrDir(entityHistoryDir, fileName);
          // serialize entity to file
          serializeEntityToFile(revision, historyRevisionFile);
          RevisionFile revisionFile = toRevisionFile(historyRevisionFile);
          if (revisionFile != null) {
            // create the metadata file
            createRevisionMetadataFile(revisionFile, new File(metadataFilePath(historyRevisionFile)), false, revisionTriggerCodes);
            pruneHistories(entityId);
          } else {
            throw new IllegalStateException("Could not add history, conversion to revision file failed");
          }
        }
    );
  }

  String makeRevisionFileName(final long revisionNumber, final Instant createdTime) {
    // Revision 7 with compression on gives "7_2018-07-03-14-19-58.gz". Two revisions of one entity
    // with the same number and second overwrite each other.
    return compressHistoryFiles ? String.format("%d_%s%s", revisionNumber, dateTimeFormatter.format(createdTime), GZIP_FILE_EXT) : String.format("%d_%s", revisionNumber, dateTimeFormatter.format(createdTime));
  }

  @Override
  public void editRevisionMetadata(String entityId, long revisionNumber, String name, String description) {

    WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000, () -> {
      final RevisionFile revisionFile = getRevisionFile(entityId, revisionNumber);
      // If the metadata file is missing or unreadable, this call first recreates it with the
      // UNKNOWN trigger code.
      HistoryMetadata historyMetadata = loadHistoryMetadata(revisionFile, false);
      // create a copy of the HistoryMetaData and override name and description fields
      historyMetadata = new HistoryMetadata(historyMetadata.revisionNumber, historyMetadata.createdTime, null, Optional.ofNullable(name), Optional.ofNullable(description), historyMetadata.revisionTriggerCodes);
      serializeEntityToFile(historyMetadata, getMetadataFileForRevisionContentFile(revisionFile.file));
    });
  }

  private RevisionFile getRevisionFile(String entityId, Long revisionNumber) {

    // This is safe to call while holding the write lock, as editRevisionMetadata does.
    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000, () -> {
      Optional<RevisionFile> maybeFile = this.getRevisionFilesForEntity(entityId)
          .stream()
          .filter(f -> f.file.getName().startsWith(String.format("%d_", revisionNumber)))
          .findFirst();
      if (!maybeFile.isPresent()) {
        throw StudioError.notFound(String.format("History Revision %d", revisionNumber));
      }
      return maybeFile.get();
    });
  }

  @Override
  public void deleteHistoryRevision(final String entityId, final Long revisionNumber) {
    // The lookup and the delete run under separate locks. deleteQuietly tolerates a file that
    // vanished in between.
    deleteRevision(getRevisionFile(entityId, revisionNumber));
  }

  private void deleteRevision(RevisionFile revisionFile) {
    WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000, () -> {
      File metadataFile = getMetadataFileForRevisionContentFile(revisionFile.file);

      // remove history revision content file and metadata file
      FileUtils.deleteQuietly(revisionFile.file);
      FileUtils.deleteQuietly(metadataFile);
    });
  }

  @Override
  public boolean historyRevisionExists(String entityId, Long revisionNumber) {
    // This scan takes no lock. It also creates the entity directory if it is missing.
    Collection<RevisionFile> revisionFiles = getEntityHistoryFiles(entityId);
    return revisionMatches(revisionNumber, revisionFiles);
  }

  protected boolean revisionMatches(Long revisionNumber, Collection<RevisionFile> revisionFiles) {
    // equals, not ==, is required for boxed Long values above the small-integer cache. A null
    // revisionNumber matches nothing.
    return revisionFiles.stream().anyMatch(f -> f.revision.equals(revisionNumber));
  }

  @Override
  public Optional<HistoryMetadata> latestHistory(final String entityId, boolean loadRevisionContent) {
    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000, () -> {
      Stream<RevisionFile> sortedFileStream = this.getSortedFileStream(entityId);
      Optional<RevisionFile> latestRevision = sortedFileStream.findFirst();
      HistoryMetadata historyMetadata = null;
      if (latestRevision.isPresent()) {
        // create the metadata if it is not present
        historyMetadata = loadHistoryMetadata(latestRevision.get(), loadRevisionContent);
      }
      return Optional.ofNullable(historyMetadata);
    });
  }

  @Override
  public PaginatedResponse<HistoryMetadata> getHistory(final String entityId, final int start, final int limit, boolean loadRevisionContent) {
    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000, () -> {
      Stream<RevisionFile> sortedFiles = this.getSortedFileStream(entityId);
      // build a paginated response from the history metadata
      List<RevisionFile> files = sortedFiles.collect(Collectors.toList());
      // start is 1-based, and zero or negative means the first item. With 10 files, start=3 and
      // limit=4 give indexes 2..5, and finalPage is false. A limit of zero or less returns the
      // rest from start.
      int startIndex = start > 0 ? start - 1 : 0;
      int endIndex = limit > 0 ? startIndex + limit - 1 : files.size();
      int lastIndex = files.size() - 1;
      // A start past the end is clamped to the last item rather than giving an empty page.
      if (startIndex > lastIndex) {
        startIndex = lastIndex;
      }
      if (endIndex > lastIndex) {
        endIndex = lastIndex;
      }
      // With no files, every index is -1, so finalPage is true, the list stays empty and the
      // reported start is 0.
      final boolean finalPage = endIndex >= lastIndex;
      if (files.size() > 0) {
        // subList takes an exclusive end index
        files = files.subList(startIndex, endIndex + 1);
      }
      List<HistoryMetadata> content = files.stream().map((f) -> loadHistoryMetadata(f, loadRevisionContent)).collect(Collectors.toList());
      return new PaginatedResponse<>(startIndex + 1, content, finalPage);
    });
  }

  @Override
  public HistoryMetadata getHistoryRevision(final String entityId, final Long revisionNumber,
                                            boolean loadRevisionContent) {

    return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000, () -> {
      Optional<RevisionFile> matching = this.getRevisionFilesForEntity(entityId)
          .stream()
          .filter((revisionFile) -> {
            if (revisionFile != null && revisionFile.revision != null) {
              return Objects.equals(revisionFile.revision, revisionNumber);
            } else {
              return false;
            }
          })
          .findFirst();

      if (matching.isPresent()) {
        return loadHistoryMetadata(matching.get(), loadRevisionContent);
      } else {
        throw StudioError.notFound(String.format("entity id: %s, revision: %d", entityId, revisionNumber));
      }
    });
  }

  /**
   * Sorts history files by revision number, newest first
   *
   * @param files The collection of RevisionFiles to sort
   * @return The Stream of sorted files
   */
  protected Stream<RevisionFile> sortedFiles(Collection<RevisionFile> files) {
    // Ordering is by revision number only. The created time plays no part, so a revision with an
    // earlier clock still sorts by its number.
    return files.stream().sorted((x, y) -> {
      Long revisionX = x.revision;
      Long revisionY = y.revision;
      // These asserts run only with -ea. Otherwise a null revision fails inside compareTo.
      assert (revisionY != null);
      assert (revisionX != null);
      // reverse sort by revision number
      return revisionY.compareTo(revisionX);
    });
  }

  protected boolean validateFileName(String fileName) {

    // metadata files are not revision files
    if (fileName.endsWith(".meta")) {
      return false; // no match
    }
    // A null pair makes getLeft throw inside the try below, so names without an underscore are
    // rejected too.
    Pair<String, String> revisionAndDate = extractRevisionAndDate(fileName);
    // parsing a long then a date - any exception thrown means it was not a valid revision file
    try {
      // check for presence of long as revision number
      Long.parseLong(revisionAndDate.getLeft());
    } catch (Exception ex) {
      logger.trace("Invalid history revision file name, revision not found as part of revision file name", ex);
      return false; // no match
    }
    try {
      // check for presence of date as revision date
      dateTimeFormatter.parse(revisionAndDate.getRight());
      return true;
    } catch (Exception ex) {
      logger.trace("Invalid history revision file name, date not found as part of revision file name", ex);
      return false; // no match
    }
  }

  protected Object loadEntityFromFile(File f) {
    // A load failure returns null. Callers treat a null metadata object as missing and rebuild it.
    if (f.getAbsolutePath().endsWith(GZIP_FILE_EXT)) {
      return loadFromCompressedFile(f);
    }
    return loadFromFile(f);
  }

  // todo - move this to FileUtil and refactor callers
  private Object loadFromCompressedFile(File f) {
    try (InputStream inputStream = Files.newInputStream(f.toPath())) {
      try (GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream)) {
        return studioSerializer.fromInputStream(gzipInputStream, gzipInputStream.available());
      }
    } catch (Exception e) {
      logger.error(String.format("Error loading file %s", f.getName()), e);
      return null;
    }
  }

  private Object loadFromFile(File f) {
    try (InputStream inputStream = Files.newInputStream(f.toPath())) {
      return studioSerializer.fromInputStream(inputStream, f.length());
    } catch (Exception e) {
      logger.error(String.format("Error loading file %s", f.getName()), e);
      return null;
    }
  }

  private void serializeEntityToFile(final Object entity, final File file) {
    if (file.getAbsolutePath().endsWith(GZIP_FILE_EXT)) {
      writeToCompressedFile(entity, file);
    } else {
      writeToFile(entity, file);
    }
  }

  // todo - move this to FileUtil and refactor existing callers
  private void writeToFile(Object entity, File file) {
    // The IOException is wrapped so it can leave the lambda.
    FileUtil.rewriteAtomically(file, f -> {
      try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
        fileOutputStream.write(studioSerializer.toBinary(entity));
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    });
  }

  // todo - move this to FileUtil and refactor existing callers
  private void writeToCompressedFile(Object entity, File file) {
    FileUtil.rewriteAtomically(file, f -> {
      try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
        // The gzip stream is closed before the file stream, which writes the gzip trailer first.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream)) {
          gzipOutputStream.write(studioSerializer.toBinary(entity));
        }
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    });
  }

  protected Stream<RevisionFile> getSortedFileStream(String entityId) {
    Collection<RevisionFile> revisionFiles = getRevisionFilesForEntity(entityId);

    // An empty collection is returned unsorted, since there is nothing to order.
    if (revisionFiles.size() == 0) {
      return revisionFiles.stream();
    } else {
      return sortedFiles(revisionFiles);
    }
  }

  protected Collection<RevisionFile> getRevisionFilesForEntity(String entityId) {
    return getEntityHistoryFiles(entityId);
  }

  private Collection<RevisionFile> getEntityHistoryFiles(String entityId) {
    // create dir if needed
    createOrGetHistoryDirectory(entityId);
    // TrueFileFilter makes the listing descend into subdirectories, where FILE_FILTER applies to
    // each file name.
    Collection<File> fileList = FileUtils.listFiles(FileUtil.getFileOrDir(fullHistoryDirectory, entityId), FILE_FILTER, TrueFileFilter.INSTANCE);
    // Files whose name cannot be converted are dropped rather than failing the whole listing.
    return fileList.stream().map(FileHistoryStore::toRevisionFile).filter(Objects::nonNull).collect(Collectors.toList());
  }

  /**
   * Loads and optionally fills the revisionContent field and returns a HistoryMetadata instance
   *
   * @param revisionContentFile The file containing the revision content
   * @param includeRevisionContent Whether to include the loaded revision content in the returned value
   * @return The HistoryMetadata instance
   */
  private HistoryMetadata loadHistoryMetadata(RevisionFile revisionContentFile, boolean includeRevisionContent) {

    HistoryMetadata historyMetadata = null;

    // load the metadata file if it exists
    File metadataFile = getMetadataFileForRevisionContentFile(revisionContentFile.file);
    if (metadataFile.exists()) {
      // found, load and return if possible
      historyMetadata = loadMetaData(metadataFile);
      if (historyMetadata != null) {
        historyMetadata = fillWithRevisionContent(revisionContentFile.file, includeRevisionContent, historyMetadata);
      }
    }

    // An unreadable metadata file is replaced by a fresh one, which has no name or description and
    // the UNKNOWN trigger code.
    if (historyMetadata == null) {
      // either metadata file was not found or could not be loaded
      logger.error("No metadata file found associated with history revision file {}, creating one now", revisionContentFile);
      // create the metadata file here
      historyMetadata = createRevisionMetadataFile(revisionContentFile, metadataFile, includeRevisionContent, Sets.newHashSet(HistoryRevisionTriggerType.UNKNOWN.code));
    }
    return historyMetadata;
  }


  private File getMetadataFileForRevisionContentFile(File revisionContentFile) {
    return new File(metadataFilePath(revisionContentFile));
  }

  private String metadataFilePath(File revisionContentFile) {
    // "3_2018-07-03-14-19-58.gz" maps to "3_2018-07-03-14-19-58.meta", and the uncompressed name
    // maps the same way.
    return StringUtils.removeEnd(revisionContentFile.getAbsolutePath(), GZIP_FILE_EXT) + ".meta";
  }

  private HistoryMetadata createRevisionMetadataFile(RevisionFile revisionContentFile, File metadataFile, boolean fillRevisionContent, Set<Integer> revisionTriggerCodes) {
    // create metadata file and populate initial values
    HistoryMetadata historyMetadata;
    if (revisionContentFile == null || revisionContentFile.revision == null || revisionContentFile.createdTime == null) {
      throw new IllegalStateException("Could not infer revision number and date from revision file name");
    }
    historyMetadata = new HistoryMetadata(revisionContentFile.revision, revisionContentFile.createdTime, null, Optional.empty(), Optional.empty(), revisionTriggerCodes);
    // save the metadata file
    serializeEntityToFile(historyMetadata, metadataFile);
    historyMetadata = fillWithRevisionContent(revisionContentFile.file, fillRevisionContent, historyMetadata);
    return historyMetadata;
  }

  private HistoryMetadata fillWithRevisionContent(File file, boolean fillRevisionContent, HistoryMetadata historyMetadata) {
    // load the contents of the history revision file
    return new HistoryMetadata(historyMetadata.revisionNumber, historyMetadata.createdTime, fillRevisionContent ? loadEntityFromFile(file) : null, historyMetadata.revisionName, historyMetadata.revisionDescription, historyMetadata.revisionTriggerCodes);
  }

  private HistoryMetadata loadMetaData(File file) {
    return (HistoryMetadata) loadEntityFromFile(file);
  }


  private String createOrGetHistoryDirectory(String entityId) {
    final String entityHistoryDir = fullHistoryDirectory + File.separator + entityId;
    Path historyBase = Paths.get(fullHistoryDirectory).toAbsolutePath().normalize();
    Path entityPath = Paths.get(entityHistoryDir).toAbsolutePath().normalize();
    // This rejects ids that normalize to the base itself, such as "" or ".", and ids that escape
    // it, such as "../x".
    if (entityPath.equals(historyBase) || !entityPath.startsWith(historyBase)) {
      throw new IllegalArgumentException(String.format("Invalid entity id: %s", entityId));
    }
    FileUtil.createDirectoryIfNecessary(fullHistoryDirectory + File.separator + entityId);
    return entityHistoryDir;
  }

  /**
   * Deletes all entity history
   */
  public void clearHistories() {
    // remove all revision files
    try {
      File historyDir = new File(fullHistoryDirectory);
      if (historyDir.exists()) {
        // This empties the history directory but keeps the directory itself.
        FileUtils.cleanDirectory(historyDir);
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Removes unneeded history revision files
   */
  public void pruneHistories(String entityId) {
    if (pruneRevisionHistoryEnabled) {
      // prune the oldest entries - skip at least until minHistoryRevisionsToKeep files to keep
      Instant pruneThreshold = Instant.now().minusSeconds(TimeUnit.DAYS.toSeconds(maxDaysOfHistoryToKeep));
      this.getSortedFileStream(entityId)
          .skip(minHistoryRevisionsToKeep)
          .filter((revisionFile) -> revisionFile.createdTime.isBefore(pruneThreshold))
          .forEach((revisionFile) -> {
            // locate the metadata file
            File metadataFile = getMetadataFileForRevisionContentFile(revisionFile.file);
            // do not remove if a name/description exists
            HistoryMetadata historyMetadata = loadMetaData(metadataFile);
            String revisionName = historyMetadata != null ? historyMetadata.revisionName.orElse(null) : null;
            String revisionDescription = historyMetadata != null ? historyMetadata.revisionDescription.orElse(null) : null;

            // An empty name or description counts as absent, so such a revision can still be
            // pruned.
            if (StringUtils.isEmpty(revisionName) && StringUtils.isEmpty(revisionDescription)) {
              logger.debug(String.format("Deleting %s history revision %s", entityId, revisionFile.file.getAbsolutePath()));
              // When called from addHistory, the write lock is already held and is re-entered
              // here.
              deleteRevision(revisionFile);
            }
          });
    }
  }
}
