/*
 * JUnit rule that starts CloudServer before each test and stops it afterward, then restores the
 * root folder saved at the start, so one test's setRoot can't reach the next.
 */
package com.weldator.filecloudmanage;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import cloudstub.CloudServer;

/**
 * Runs the cloud stand-in (stubs/cloudstub) around each test; a folder the test gives it with
 * CloudServer.setRoot lasts until the test ends.
 */
public class CloudStandIn extends ExternalResource {
    private String root;

    @Override
    protected void before() throws IOException {
        root = CloudServer.root().getPath();
        CloudServer.start();
    }

    @Override
    protected void after() {
        CloudServer.stop();
        CloudServer.setRoot(new java.io.File(root));
    }
}
