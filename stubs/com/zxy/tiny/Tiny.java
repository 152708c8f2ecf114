// Stand-in for com.zxy.tiny.Tiny (the Tiny image compressor is not served). Written from its
// callers: source(file or files).asFile()/batchAsFile().withOptions(options) decodes each image,
// scales it down unless isKeepSampling is set, writes it as a JPEG at the given quality (lowered
// until the file fits in size KB when size is set) and tells the callback on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    /** The longer side of an image that is scaled down (isKeepSampling not set). */
    private static final int MAX_SIDE = 1920;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger counter = new AtomicInteger();
    private Application application;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public FileSource source(String path) {
        return new FileSource(new String[]{path});
    }

    public FileSource source(File file) {
        return new FileSource(new String[]{file == null ? null : file.getAbsolutePath()});
    }

    public FileSource source(String[] paths) {
        return new FileSource(paths);
    }

    /** How a source is compressed to a file. */
    public static class FileCompressOptions {
        /** The pixel format the image is decoded in. */
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        /** Write over the source file instead of a new one. */
        public boolean overrideSource;
        /** The file to write, or the folder to write into when it has no image extension. */
        public String outfile;
        /** Keep the source's resolution instead of scaling it down. */
        public boolean isKeepSampling;
        /** The largest file size in KB; 0 or less: no limit. */
        public float size;
        /** JPEG quality, 0 to 100. */
        public int quality = 76;
    }

    /** The images to compress. */
    public final class FileSource {
        private final String[] paths;

        FileSource(String[] paths) {
            this.paths = paths;
        }

        public FileCompressor asFile() {
            return new FileCompressor(paths);
        }

        public FileCompressor batchAsFile() {
            return new FileCompressor(paths);
        }
    }

    /** Compresses the source to files with the options given. */
    public final class FileCompressor {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(String[] paths) {
            this.paths = paths;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            final FileCompressOptions opts = options;
            executor.execute(new Runnable() {
                @Override public void run() {
                    String out = null;
                    Throwable error = null;
                    try {
                        out = compressOne(paths[0], opts, paths.length > 1);
                    } catch (Throwable t) {
                        error = t;
                    }
                    final String outfile = out;
                    final Throwable t = error;
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            if (callback != null) {
                                callback.callback(t == null, outfile, t);
                            }
                        }
                    });
                }
            });
        }

        public void batchCompress(final FileBatchCallback callback) {
            final FileCompressOptions opts = options;
            executor.execute(new Runnable() {
                @Override public void run() {
                    final String[] outfiles = new String[paths.length];
                    Throwable error = null;
                    for (int i = 0; i < paths.length; i++) {
                        try {
                            outfiles[i] = compressOne(paths[i], opts, true);
                        } catch (Throwable t) {
                            error = t;
                        }
                    }
                    final Throwable t = error;
                    mainHandler.post(new Runnable() {
                        @Override public void run() {
                            if (callback != null) {
                                callback.callback(t == null, outfiles, t);
                            }
                        }
                    });
                }
            });
        }
    }

    private String compressOne(String path, FileCompressOptions options, boolean batch) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IOException("no source file");
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File source = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inPreferredConfig = options.config == null ? Bitmap.Config.ARGB_8888 : options.config;
        decode.inSampleSize = 1;
        if (!options.isKeepSampling) {
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            while (longer / (decode.inSampleSize * 2) >= MAX_SIDE) {
                decode.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        byte[] bytes;
        try {
            int quality = Math.max(0, Math.min(100, options.quality));
            bytes = encode(bitmap, quality);
            while (options.size > 0 && bytes.length > options.size * 1024 && quality > 10) {
                quality = Math.max(10, quality - 6);
                bytes = encode(bitmap, quality);
            }
        } finally {
            bitmap.recycle();
        }
        File out = outputFile(source, options, batch);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            stream.write(bytes);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
        return buffer.toByteArray();
    }

    private File outputFile(File source, FileCompressOptions options, boolean batch) throws IOException {
        if (options.overrideSource) {
            return source;
        }
        String outfile = options.outfile;
        if (outfile != null && !batch && outfile.matches("(?i).*\\.(jpe?g|png|webp)$")) {
            File file = new File(outfile);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            return file;
        }
        File folder;
        if (outfile != null && !outfile.matches("(?i).*\\.(jpe?g|png|webp)$")) {
            folder = new File(outfile);
        } else if (outfile != null) {
            folder = new File(outfile).getParentFile();
        } else if (application != null) {
            folder = new File(application.getCacheDir(), "tiny");
        } else {
            folder = source.getParentFile();
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return new File(folder, "tiny-" + System.currentTimeMillis() + "-" + counter.incrementAndGet() + ".jpg");
    }
}
