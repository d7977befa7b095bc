/*
 * Tests for AtTiffPrinter: a multi-page TIFF in a JUnit temp folder must load as one AtTiffPage
 * per image, sized by that image; a document fetched over HTTP must load only once the basic-auth
 * attributes are set; and the bracketed document list must split into trimmed entries.
 */
package com.selnorio.tiff;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selnorio.TestFiles;
import com.selnorio.common.attr.reader.DefaultCommonAttributeReader;
import com.selnorio.common.page.AbstractPage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AtTiffPrinterTest {
    @TempDir
    File dir;

    @Test
    void threePageTiffLoadsAsThreePagesOfItsImagesSizes() throws Exception {
        File tif = TestFiles.tiff(new File(dir, "a.tif"), 3, 200, 300);
        AbstractPage[] pages = new AtTiffPrinter().load(tif, new DefaultCommonAttributeReader(), null);
        assertEquals(3, pages.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(AtTiffPage.class, pages[i].getClass());
            // Each page is expected to be 10 pixels wider than the one before, so page 2 must be
            // 220 wide while every height stays 300.
            assertEquals(200 + 10 * i, pages[i].getPageFormat().getWidth());
            assertEquals(300, pages[i].getPageFormat().getHeight());
        }
        // A missing file must fail with IOException rather than yield an empty page array.
        assertThrows(IOException.class, () -> new AtTiffPrinter().load(new File(dir, "none.tif"), new DefaultCommonAttributeReader(), null));
    }

    @Test
    void urlDocumentIsReadWithBasicAuthentication() throws Exception {
        byte[] tif = Files.readAllBytes(TestFiles.tiff(new File(dir, "a.tif"), 2, 20, 30).toPath());
        // Port 0 lets the OS choose a free port, read back later from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean ok = "Basic dXNlcjpwdw==".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // A response length of -1 means the 401 is sent with no body.
            exchange.sendResponseHeaders(ok ? 200 : 401, ok ? tif.length : -1);
            exchange.getResponseBody().write(ok ? tif : new byte[0]);
            exchange.close();
        });
        server.start();
        try {
            DefaultCommonAttributeReader attrs = new DefaultCommonAttributeReader();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.tif";
            // Without credentials the server's 401 must surface as IOException.
            assertThrows(IOException.class, () -> new AtTiffPrinter().load(url, attrs, null));
            attrs.setAttribute("URL_AUTH_ID", "user");
            attrs.setAttribute("URL_AUTH_PASSWORD", "pw");
            assertEquals(2, new AtTiffPrinter().load(url, attrs, null).length);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    void docListSplitsOnBrackets() {
        // Entries are trimmed but keep their inner spaces, and the empty brackets give no entry.
        assertArrayEquals(new String[] {"a.tif", "file:/b c.tif"},
            DefaultCommonAttributeReader.parseDocList(" [a.tif] [ file:/b c.tif ][]"));
    }
}
