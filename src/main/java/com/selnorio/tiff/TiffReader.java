package com.selnorio.tiff;

import com.sun.media.jai.codec.ImageDecoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** Reads a TIFF document from a File, a URL, a byte array, or a path or URL string. */
public class TiffReader {
  /** Decodes the document's pages. */
  public ImageDecoder tiffDecoder;

  /** Reads the document; a URL is sent the user and password, when not null, as HTTP basic authentication. */
  public TiffReader(Object source, String urlAuthId, String urlAuthPassword) throws IOException {
    tiffDecoder = new ImageDecoder(new ByteArrayInputStream(readBytes(source, urlAuthId, urlAuthPassword)));
  }

  /** @return the number of pages. */
  public int getPageCount() throws IOException {
    return tiffDecoder.getNumPages();
  }

  private static byte[] readBytes(Object source, String urlAuthId, String urlAuthPassword) throws IOException {
    if (source instanceof byte[]) {
      return (byte[]) source;
    }
    if (source instanceof File) {
      return Files.readAllBytes(((File) source).toPath());
    }
    URLConnection connection;
    try {
      connection = new URL(source.toString()).openConnection();
    } catch (MalformedURLException e) {
      // Not a URL: a file path.
      return Files.readAllBytes(new File(source.toString()).toPath());
    }
    if (urlAuthId != null && urlAuthPassword != null) {
      String credentials = urlAuthId + ":" + urlAuthPassword;
      connection.setRequestProperty("Authorization",
          "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }
    try (InputStream in = connection.getInputStream()) {
      return in.readAllBytes();
    }
  }
}
