/*
 * Finds a representative colour of a bitmap by k-means clustering over RGB. Up to four buckets are
 * seeded from opaque pixels with distinct colours, sampled on a grid. Every opaque pixel is then
 * assigned to its nearest bucket mean, pass after pass, until the means stop moving, 50 passes
 * have run or about 100 ms have passed. Buckets are ranked by pixel count, and the first of
 * moderate brightness wins. A null bitmap, or one where no bucket can be seeded, yields a random
 * palette colour.
 */
package app.util4;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class ColorExtractor {
    /**
     * Static, so all instances share one sampling position, and constructing any instance resets
     * it to the first grid point.
     */
    private static int seed;

    // Centroid-based color dominance extractor
    public ColorExtractor() {
        seed = 0;
    }

    // Picks the next sample pixel index on a coarse grid over the bitmap
    private int nextIndex(final int width, final int height) {
        int i = ColorExtractor.seed++;
        // Walks a coarse grid, with i/4 choosing the column offset and i%4 the row. For a 100x80
        // bitmap, i=0 gives 1+1*100=101, i=1 gives 1+20*100=2001 and i=4 gives 25+100=125. The
        // modulo keeps the result below the pixel count.
        int pixelIdx = (i / 4) * ((width - 2) / 4) + 1 + ((i % 4) * ((height - 2) / 4) + 1) * width;
        return pixelIdx % (width * height);
    }

    public int extractDominantColor(Bitmap bitmap) {
        if (bitmap == null) {
            return ColorHelper.randomColor();
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Vector<ColorBucket> buckets = new Vector<>();

        for (int i = 0; i < 4; i++) {
            buckets.add(new ColorBucket());
        }

        ColorBucket bucket;
        for (int bitmapIdx = 0; bitmapIdx < buckets.size(); bitmapIdx++) {
            boolean validBucket = false;
            for (int attempt = 0; attempt < 10; attempt++) {
                int pixelIdx = nextIndex(w, h) % (w * h);
                // The index is decoded column by column using the height, so 101 in a 100x80
                // bitmap gives x=1, y=21. Because the index is below w*h, x stays below w.
                int x = pixelIdx / h;
                int y = pixelIdx % h;
                int a = Color.alpha(bitmap.getPixel(x, y));
                int r = Color.red(bitmap.getPixel(x, y));
                int g = Color.green(bitmap.getPixel(x, y));
                int b = Color.blue(bitmap.getPixel(x, y));
                if (a != 0) {
                    validBucket = true;
                    // Buckets not yet seeded still hold mean 0,0,0, so a pure black sample is
                    // rejected, as is any colour equal to an earlier seed.
                    for (ColorBucket existing : buckets) {
                        if (existing.matches(r, g, b)) {
                            validBucket = false;
                            break;
                        }
                    }

                    if (validBucket) {
                        bucket = buckets.get(bitmapIdx);
                        bucket.setMean(r, g, b);
                        break;
                    }
                }
            }

            if (!validBucket) {
                // After 10 failed samples the bucket is removed and the index is stepped back, so
                // the next bucket moves into this slot.
                buckets.remove(bitmapIdx);
                bitmapIdx--;
            }
        }

        if (buckets.isEmpty()) {
            return ColorHelper.randomColor();
        }

        boolean converged = false;
        long startTime = System.currentTimeMillis();

        int maxIters = 50;
        for (int iter = 0; iter < maxIters && !converged && System.currentTimeMillis() - startTime <= 100L; iter++) {
            int pixelIdx = 0;

            while (pixelIdx < w * h) {
                int x = pixelIdx / h;
                int y = pixelIdx % h;
                int a = Color.alpha(bitmap.getPixel(x, y));
                int r = Color.red(bitmap.getPixel(x, y));
                int g = Color.green(bitmap.getPixel(x, y));
                int b = Color.blue(bitmap.getPixel(x, y));
                pixelIdx++;
                if (a == 0) {
                    continue;
                }

                int minDist = Integer.MAX_VALUE;
                int closestIdx = -1;
                for (int i = 0; i < buckets.size(); i++) {
                    int dist = buckets.get(i).distanceTo(r, g, b);
                    if (dist < minDist) {
                        minDist = dist;
                        closestIdx = i;
                    }
                }

                bucket = buckets.get(closestIdx);
                bucket.add(r, g, b);
            }

            converged = true;

            // isConverged has to be read before update, because update overwrites the old mean
            // that the new average is compared against.
            for (int i = 0; i < buckets.size(); i++) {
                converged = converged & buckets.get(i).isConverged();
                buckets.get(i).update();
            }
        }

        Collections.sort(buckets, new Comparator<ColorBucket>() {
            @Override
            public int compare(ColorBucket o1, ColorBucket o2) {
                return o2.getPopulation() - o1.getPopulation();
            }
        });

        // Picks the most populous bucket whose channel sum lies between 100 and 665, which skips
        // near-black and near-white colours: a mean of (250,250,250) sums to 750 and is passed
        // over. If none qualifies, index 0, the most populous bucket, is used.
        int primaryIdx = 0;
        for (int i = 0; i < buckets.size(); i++) {
            int intensity = buckets.get(i).getMean()[0] + buckets.get(i).getMean()[1] + buckets.get(i).getMean()[2];
            if (intensity < 665 && intensity > 100) {
                primaryIdx = i;
                break;
            }
        }


        return Color.argb(255, buckets.get(primaryIdx).getMean()[0], buckets.get(primaryIdx).getMean()[1], buckets.get(primaryIdx).getMean()[2]);
    }

    /**
     * Cluster state. mean is the current centre, sum and count collect the pass in progress, and
     * population keeps the count from the last finished pass for ranking.
     */
    class ColorBucket {
        private int[] mean = new int[3];
        private int[] sum = new int[3];
        private int count = 0;
        private int population = 0;

        public ColorBucket() {
            reset();
        }

        private void reset() {
            mean = new int[3];
            sum = new int[3];
            count = 0;
            population = 0;
        }

        public void add(int r, int g, int b) {
            sum[0] += r;
            sum[1] += g;
            sum[2] += b;
            count++;
        }

        public boolean isConverged() {
            return count > 0 && sum[0] / count == mean[0] && sum[1] / count == mean[1] && sum[2] / count == mean[2];
        }

        public int[] getMean() {
            return mean;
        }

        public int distanceTo(int r, int g, int b) {
            // Euclidean RGB distance truncated to int. Its largest value is about 441.
            return (int) Math.sqrt((mean[0] - r) * (mean[0] - r) + (mean[1] - g) * (mean[1] - g) + (mean[2] - b) * (mean[2] - b));
        }

        public int getPopulation() {
            return population;
        }

        public boolean matches(int r, int g, int b) {
            return mean[0] == r && mean[1] == g && mean[2] == b;
        }

        public void update() {
            // A bucket that received no pixels keeps its old mean and its previous population.
            if (count > 0) {
                mean[0] = sum[0] / count;
                mean[1] = sum[1] / count;
                mean[2] = sum[2] / count;
                population = count;
                count = 0;
                sum[0] = 0;
                sum[1] = 0;
                sum[2] = 0;
            }
        }

        public void setMean(int r, int g, int b) {
            mean[0] = r;
            mean[1] = g;
            mean[2] = b;
        }
    }
}
