/*
 * Converts a luminance image into a black-and-white BitMatrix. getBlackMatrix first gets one black
 * point per 8x8 block from calculateBlackPoints. applyBlockThresholds then averages each block's
 * 5x5 neighbourhood of those points, and setBlackBlockPixels marks pixels at or below that
 * average. The result is cached in matrix, so later calls return the same object. createBinarizer
 * gives a new instance with an empty cache.
 */
package unnamed;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Binarizer that thresholds each 8x8 block against the average black point of the surrounding
 * 5x5 blocks. Images smaller than 40 pixels in either dimension are handled by the superclass.
 */
public final class HybridBinarizer extends GlobalHistogramBinarizer {
  private static final int BLOCK_SIZE_POWER = 3;
  private static final int BLOCK_SIZE = 1 << BLOCK_SIZE_POWER; // ...0100...00
  private static final int BLOCK_SIZE_MASK = BLOCK_SIZE - 1;   // ...0011...11
  private static final int MINIMUM_DIMENSION = BLOCK_SIZE * 5;

  /**
   * Null until the first getBlackMatrix call; afterwards holds the cached result.
   */
  public BitMatrix matrix;

  public HybridBinarizer(LuminanceSource source) {
    super(source);
  }

  @Override
  public Binarizer createBinarizer(LuminanceSource source) {
    return new HybridBinarizer(source);
  }

  /**
   * Computes the black matrix on the first call and returns the cached result afterwards.
   */
  @Override
  public BitMatrix getBlackMatrix() throws NotFoundException {
    if (matrix != null) {
      return matrix;
    }
    LuminanceSource source = getLuminanceSource();
    int width = source.getWidth();
    int height = source.getHeight();
    if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
      byte[] luminances = source.getMatrix();
      // Ceiling division by 8: width 100 gives 100>>3=12, and since 100&7=4 the partial block
      // makes 13.
      int subWidth = width >> BLOCK_SIZE_POWER;
      if ((width & BLOCK_SIZE_MASK) != 0) {
        subWidth++;
      }
      int subHeight = height >> BLOCK_SIZE_POWER;
      if ((height & BLOCK_SIZE_MASK) != 0) {
        subHeight++;
      }
      // Black points must be complete before thresholding, because each block's threshold reads
      // its neighbours' points.
      int[][] blackPoints = calculateBlackPoints(luminances, subWidth, subHeight, width, height);
      BitMatrix newMatrix = new BitMatrix(width, height);
      applyBlockThresholds(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
      matrix = newMatrix;
    } else {
      // If the image is too small, fall back to the superclass.
      matrix = super.getBlackMatrix();
    }
    return matrix;
  }

  public static int[][] calculateBlackPoints(byte[] luminances,
                                             int subWidth,
                                             int subHeight,
                                             int width,
                                             int height) {
    // The last block is shifted back so it overlaps the previous one instead of reading past the
    // edge: at width 100, block 12 would start at 96 and is moved to 92.
    int maxYOffset = height - BLOCK_SIZE;
    int maxXOffset = width - BLOCK_SIZE;
    int[][] blackPoints = new int[subHeight][subWidth];
    for (int y = 0; y < subHeight; y++) {
      int yOffset = y << BLOCK_SIZE_POWER;
      if (yOffset > maxYOffset) {
        yOffset = maxYOffset;
      }
      for (int x = 0; x < subWidth; x++) {
        int xOffset = x << BLOCK_SIZE_POWER;
        if (xOffset > maxXOffset) {
          xOffset = maxXOffset;
        }
        int sum = 0;
        int min = 0xFF;
        int max = 0;
        // Row-major indexing: offset moves one image row per yy step.
        for (int yy = 0, offset = yOffset * width + xOffset; yy < BLOCK_SIZE; yy++, offset += width) {
          for (int xx = 0; xx < BLOCK_SIZE; xx++) {
            // Masking with 0xFF reads the signed byte as 0 to 255.
            int pixel = luminances[offset + xx] & 0xFF;
            sum += pixel;
            if (pixel < min) {
              min = pixel;
            }
            if (pixel > max) {
              max = pixel;
            }
          }
          // short-circuit min/max tests once dynamic range is met
          if (max - min > 24) {
            // finish the rest of the rows quickly
            for (yy++, offset += width; yy < BLOCK_SIZE; yy++, offset += width) {
              for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                sum += luminances[offset + xx] & 0xFF;
              }
            }
          }
        }
        // The default estimate is the average of the values in the block.
        int average = sum >> (BLOCK_SIZE_POWER * 2);
        // Shifting by 6 divides the sum of 64 pixels, giving the block mean.
        if (max - min <= 24) {
          // Low variation within the block: use half the minimum, unless the neighbouring
          // black points give a higher estimate that the minimum lies below.
          average = min / 2;

          if (y > 0 && x > 0) {
            // The left neighbour counts twice, so the four weights sum to 4 before dividing.
            int averageNeighborBlackPoint =
                (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
            if (min < averageNeighborBlackPoint) {
              average = averageNeighborBlackPoint;
            }
          }
        }
        blackPoints[y][x] = average;
      }
    }
    return blackPoints;
  }

  public static void applyBlockThresholds(byte[] luminances,
                                          int subWidth,
                                          int subHeight,
                                          int width,
                                          int height,
                                          int[][] blackPoints,
                                          BitMatrix matrix) {
    int maxYOffset = height - BLOCK_SIZE;
    int maxXOffset = width - BLOCK_SIZE;
    for (int y = 0; y < subHeight; y++) {
      int yOffset = y << BLOCK_SIZE_POWER;
      if (yOffset > maxYOffset) {
        yOffset = maxYOffset;
      }
      // Keeps the 5x5 window inside the grid. With subHeight 13, row 0 uses centre 2 and row 12
      // uses 10. Images of at least 40 pixels give at least 5 blocks, so the bound subHeight-3 is
      // never below 2.
      int top = clampBlockIndex(y, subHeight - 3);
      for (int x = 0; x < subWidth; x++) {
        int xOffset = x << BLOCK_SIZE_POWER;
        if (xOffset > maxXOffset) {
          xOffset = maxXOffset;
        }
        int left = clampBlockIndex(x, subWidth - 3);
        int sum = 0;
        for (int z = -2; z <= 2; z++) {
          int[] blackRow = blackPoints[top + z];
          sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] +
                  blackRow[left + 1] + blackRow[left + 2];
        }
        // Mean of the 25 black points around the block, used as this block's threshold.
        int average = sum / 25;
        setBlackBlockPixels(luminances, xOffset, yOffset, average, width, matrix);
      }
    }
  }

  /**
   * Returns 2 for x below 2, otherwise x capped at maxIndex.
   */
  public static int clampBlockIndex(int x, int maxIndex) {
    return x < 2 ? 2 : Math.min(x, maxIndex);
  }

  public static void setBlackBlockPixels(byte[] luminances, int xOffset, int yOffset, int average, int width, BitMatrix matrix) {
    for (int yy = 0, offset=yOffset*width + xOffset; yy<BLOCK_SIZE; yy++, offset+=width) {
      for (int xx = 0; xx < BLOCK_SIZE; xx++) {
        // A pixel at or below the threshold is set, which marks it black in the matrix.
        if ((luminances[offset + xx] & 0xFF) <= average) {
          matrix.set(xOffset+xx, yOffset+yy);
        }
      }
    }
  }
}
