/*
 * Runs a list of ImageHeaderParser objects in order over one image source and returns the first
 * answer any of them gives: an orientation int, -1 when none answers, or an ImageType, UNKNOWN
 * when none answers. Each public method wraps its source, a ParcelFileSource, an InputStream or a
 * ByteBuffer, in a small callback. The loops c and g then hand each parser to that callback until
 * one succeeds. An InputStream is marked once and reset after every parser so the next one starts
 * from the same place, while a ParcelFileSource opens a fresh buffered stream for each parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;
import source.ParcelFileSource;

public final class d_2 {


    public static int b(List<ImageHeaderParser> parsers, final ParcelFileSource parcelFileSource,
                                     final ArrayPool byteArrayPool) throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(parcelFileSource.open().getFileDescriptor()), byteArrayPool);
                    // The stream is closed in finally. An IOException from close is ignored so
                    // that it cannot replace the returned value or the parser's own exception.
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    }catch (IOException e){

                    }
                    // open() is called once more after the stream is closed, and its result is
                    // discarded.
                    parcelFileSource.open();
                }
            }
        });
    }

    public static int a(List<ImageHeaderParser> parsers, final InputStream is,
                                     final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            // A null stream returns -1 without consulting any parser.
            return -1;
        }

        final InputStream markedIs;
        if (is.markSupported()) {
            markedIs = is;
        } else {
            // Wrapping gives mark and reset to streams that lack them, using buffers from
            // byteArrayPool.
            markedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream so it can be reset after each parser has read from it.
        markedIs.mark(5 * 1024 * 1024);

        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedIs, byteArrayPool);
                } finally {
                    // Resets even when the parser threw. Under the InputStream contract, reset may
                    // fail if a parser read more than the 5,242,880-byte mark limit.
                    markedIs.reset();
                }
            }
        });
    }

    /**
     * Returns the first result that is not -1, so later parsers are skipped. For example, with
     * results -1, 6 and 3, the answer is 6 and the third parser never runs. An empty list gives
     * -1, and an IOException from any parser stops the loop.
     */
    private static int c(List<ImageHeaderParser> parsers, f_2 parser)
            throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);
            int result = parser.a(imageHeaderParser);

            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, final ParcelFileSource parcelFileSource,
                                                       final ArrayPool byteArrayPool) throws IOException {
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(parcelFileSource.open().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    }catch (IOException e){

                    }
                    parcelFileSource.open();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, final InputStream is,
                                                       final ArrayPool byteArrayPool) throws IOException {
        // A null stream is UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markedIs;
        if (is.markSupported()) {
            markedIs = is;
        } else {
            markedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Mark the stream so it can be reset after each parser has read from it.
        markedIs.mark(5 * 1024 * 1024);
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedIs);
                } finally {
                    markedIs.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, final ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                // Each parser gets the same buffer object, and nothing here resets it between
                // parsers.
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Same loop as c, with UNKNOWN in place of -1: the first other type wins, and an empty list
     * gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, g_2 parser)
            throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);
            ImageHeaderParser.ImageType result = parser.a(imageHeaderParser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Inside d_2 this nested f_2 shadows the package-level f_2 interface of the same name.
     */
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
