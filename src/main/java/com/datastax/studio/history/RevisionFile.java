package com.datastax.studio.history;

import java.io.File;
import java.time.Instant;

/**
 * A history revision content file, with the revision number and time read from its name.
 */
class RevisionFile {
  final File file;
  final Long revision;
  final Instant createdTime;

  RevisionFile(File file, Long revision, Instant createdTime) {
    this.file = file;
    this.revision = revision;
    this.createdTime = createdTime;
  }

  @Override
  public String toString() {
    return file.getAbsolutePath();
  }
}
