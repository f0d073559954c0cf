// Stand-in for Luban (top.zibin.luban, not served): compresses the given image files for real — decoded
// with android.graphics.BitmapFactory at a power-of-two sample size that brings the long side under 1280 px,
// then written as JPEG (quality 60) into the target folder — and returns the new files.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String mTargetDir;
        private final List<File> mFiles = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetDir(String targetDir) {
            this.mTargetDir = targetDir;
            return this;
        }

        /** 元素为 File 或文件路径 */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                mFiles.add(item instanceof File ? (File) item : new File(String.valueOf(item)));
            }
            return this;
        }

        /** 同步压缩，按加入顺序返回压缩后的文件 */
        public List<File> get() throws IOException {
            File dir = mTargetDir != null ? new File(mTargetDir) : context.getCacheDir();
            dir.mkdirs();
            List<File> results = new ArrayList<>();
            for (int i = 0; i < mFiles.size(); i++) {
                results.add(compress(mFiles.get(i), new File(dir, System.currentTimeMillis() + "_" + i + ".jpg")));
            }
            return results;
        }

        private File compress(File source, File target) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("图片无法读取：" + source.getAbsolutePath());
            }
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                out.flush();
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }
    }
}
