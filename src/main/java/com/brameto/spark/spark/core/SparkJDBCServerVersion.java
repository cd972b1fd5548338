package com.brameto.spark.spark.core;

import com.brameto.spark.hivecommon.IServerVersion;

/**
 * The enumeration with the versions of Apache Spark servers.
 */
public enum SparkJDBCServerVersion implements IServerVersion {
    /* Version 0: Spark 0.9. */
    S_0_9,
    /* Version 1: Spark 1.0.x. */
    S_1_0,
    /* Version 2: Spark 1.1.x other than 1.1.0. */
    S_1_1,
    /* Version 3: Spark 1.1.0. */
    S_1_1_0,
    /* Version 4: Spark 1.2.x. */
    S_1_2,
    /* Version 5: Spark 1.3.x. */
    S_1_3,
    /* Version 6: Spark 1.4.x. */
    S_1_4,
    /* Version 7: Spark 1.5.x other than 1.5.2 */
    S_1_5,
    /* Version 8: Spark 1.5.2 */
    S_1_5_2,
    /* Version 9: Spark 1.6.x */
    S_1_6,
    /* Version 10: Spark 2.0.x */
    S_2_0,
    /* Version 11: Spark 2.1.x */
    S_2_1,
}
