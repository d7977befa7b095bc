package com.selnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageOutputStream;

/** Makes the tests' TIFF inputs, runs programs, and reads outputs back. */
public class TestFiles {

    /** Writes a TIFF of the given page count, page i being (w + 10 i) x h pixels. */
    public static File tiff(File file, int pages, int w, int h) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < pages; i++) {
                writer.writeToSequence(new IIOImage(image(w + 10 * i, h), null, null), null);
            }
            writer.endWriteSequence();
        }
        writer.dispose();
        return file;
    }

    /** An RGB image with a black bar on white. */
    public static BufferedImage image(int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.fillRect(w / 4, h / 4, w / 2, h / 8);
        g.dispose();
        return image;
    }

    /** A TIFF reader on file. */
    public static ImageReader reader(File file) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(file));
        return reader;
    }

    /** A TIFF tag's first value on a page, for example BaselineTIFFTagSet.TAG_COMPRESSION. */
    public static double tiffTag(File file, int page, int tag) throws IOException {
        return TIFFDirectory.createFromMetadata(reader(file).getImageMetadata(page)).getTIFFField(tag).getAsDouble(0);
    }

    /** The one job the stand-in printer wrote into dir. */
    public static String job(File dir) throws IOException {
        File[] jobs = dir.listFiles();
        assertEquals(1, jobs == null ? 0 : jobs.length);
        return Files.readString(jobs[0].toPath());
    }

    /** The page count of a PostScript document. */
    public static int pages(String ps) {
        return ps.split("\n%%Page: ").length - 1;
    }

    /** A main method. */
    public interface Main {
        void run() throws Throwable;
    }

    /** Runs main with System.out captured and returns the output. */
    public static String run(Main main) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /** Runs a main class in a new JVM and returns its exit status. */
    public static int exitStatus(Class<?> mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), mainClass.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }
}
