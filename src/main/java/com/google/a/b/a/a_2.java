/*
 * Turns a square symbol matrix into its codeword bytes. The constructor checks the size, gets the
 * layout object c from that size, and copies the data regions into a, skipping one row and column
 * on each side of every region. b is a second matrix of the same size that is handed every
 * position read. a() then walks a in diagonal sweeps, reading eight positions per codeword plus up
 * to four special corner patterns, and throws unless exactly c.f() bytes come out.
 */
package com.google.a.b.a;

import com.google.a.a.b_2;

/**
 * Reads the codewords out of a symbol's bit matrix.
 */
class a_2 {

  private final b_2 a;
  /**
   * Every position read passes through b.b(column, row), and the sweeps skip any position for
   * which b.a(column, row) is true.
   */
  private final b_2 b;
  /**
   * Set from the matrix size in the constructor; supplies the region sizes and the expected
   * codeword count.
   */
  private final e c;

  /**
   * @param bitMatrix matrix to parse
   * @throws com.google.a.f if the dimension is odd or outside 10..144
   */
  a_2(b_2 bitMatrix) throws com.google.a.f {
    // Example: dimension 12 passes; 11 fails the odd test because 11 & 1 is 1, and 146 fails the
    // upper bound.
    int dimension = bitMatrix.b;
    if (dimension < 10 || dimension > 144 || (dimension & 0x01) != 0) {
      throw com.google.a.f.a();
    }

    // c must be set first because b(bitMatrix) reads it, and this.b must come after this.a because
    // its size comes from a.
    this.c = a(bitMatrix);
    this.a = b(bitMatrix);
    this.b = new b_2(this.a.b);
  }

  final e a(b_2 pixelMatrix) throws com.google.a.f {
	// In the constructor c is still null here, so the e is built from the size; later calls return
	// the stored one.
	if (c != null) return c;
    
    int dimension = pixelMatrix.b;
    return e.a(dimension, dimension);
  }

  /**
   * Reads one position of a, wrapping negative coordinates onto the opposite edge with an extra
   * shift on the other axis, and passes the final position to b.b first.
   */
  private boolean a(int row, int column, int numRows, int numColumns) {
    // Coordinates off the top or left edge wrap around to the opposite edge.
    if (row < 0) {
      // Example with numRows 12: row -1 becomes 11 and column gains 4 - (16 & 7) = 4; with numRows
      // 10 the shift is 4 - (14 & 7) = -2.
      row += numRows;
      column += 4 - ((numRows + 4) & 0x07);
    }
    if (column < 0) {
      column += numColumns;
      row += 4 - ((numColumns + 4) & 0x07);
    }
    b.b(column, row);
    return a.a(column, row);
  }

  /**
   * Packs eight positions near (row, column) into one byte, first read as the most significant
   * bit: two in row - 2, three in row - 1 and three in the current row, ending at (row, column).
   * If only (row, column) is set the result is 1; if only (row - 2, column - 2) is set it is 128.
   */
  private int b(int row, int column, int numRows, int numColumns) {
    int codewordValue = 0;
    codewordValue = codewordValue << 1;
    if (a(row - 2, column - 2, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row - 2, column - 1, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row - 1, column - 2, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row - 1, column - 1, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row - 1, column, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row, column - 2, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row, column - 1, numRows, numColumns)) {
      codewordValue |= 1;
    }
    codewordValue = codewordValue << 1;
    if (a(row, column, numRows, numColumns)) {
      codewordValue |= 1;
    }

    return codewordValue;
  }

  final byte[] a() throws com.google.a.f {
    // The output length is fixed by c; each path below writes one byte per codeword into it.
    byte[] result = new byte[c.f()];
    int resultOffset = 0;

    int row = 4;
    int column = 0;

    // a is square, so its one size serves as both row and column count.
    int numRows = a.b;
    int numColumns = a.b;
    boolean corner1Read = false;
    boolean corner2Read = false;
    boolean corner3Read = false;
    boolean corner4Read = false;

    do {
      // Each of the four corner patterns is read once when its start position is reached;
      // otherwise the matrix is swept diagonally up and then down.
      if (row == numRows && column == 0 && !corner1Read) {
        // Corner 1 takes the first three positions of the bottom row, then the top two of the last
        // two columns, then rows 1 to 3 of the last column.
        int codewordValue = 0;
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, 2, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 2, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(1, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(2, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(3, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        result[resultOffset++] = (byte) codewordValue;

        // This is the same step the upward sweep uses, so the next pass carries on the diagonal
        // from here.
        row -= 2;
        column += 2;
        corner1Read = true;
      } else if (row == numRows - 2 && column == 0 && ((numColumns & 0x03) != 0) && !corner2Read) {
        int codewordValue = 0;
        codewordValue = codewordValue << 1;
        if (a(numRows - 3, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 2, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 4, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 3, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 2, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(1, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        result[resultOffset++] = (byte) codewordValue;

        row -= 2;
        column += 2;
        corner2Read = true;
      } else if (row == numRows + 4 && column == 2 && ((numColumns & 0x07) == 0) && !corner3Read) {
        int codewordValue = 0;
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 3, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 2, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(1, numColumns - 3, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(1, numColumns - 2, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(1, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        result[resultOffset++] = (byte) codewordValue;

        row -= 2;
        column += 2;
        corner3Read = true;
      } else if (row == numRows - 2 && column == 0 && ((numColumns & 0x07) == 4) && !corner4Read) {
        int codewordValue = 0;
        codewordValue = codewordValue << 1;
        if (a(numRows - 3, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 2, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(numRows - 1, 0, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 2, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(0, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(1, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(2, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        codewordValue = codewordValue << 1;
        if (a(3, numColumns - 1, numRows, numColumns)) {
          codewordValue |= 1;
        }
        result[resultOffset++] = (byte) codewordValue;

        row -= 2;
        column += 2;
        corner4Read = true;
      } else {
        // sweep upward diagonally to the right
        do {
          // The bounds test comes first because the step can leave the matrix; out-of-range or
          // already passed positions still advance the walk.
          if (row < numRows && column >= 0 && !b.a(column, row)) {
            int bits = b(row, column, numRows, numColumns);

            result[resultOffset++] = (byte) bits;
          }
          row -= 2;
          column += 2;
        } while (row >= 0 && column < numColumns);

        // Example with 12 rows and columns: the upward sweep from (4, 0) reads (4, 0), (2, 2), (0,
        // 4) and stops at (-2, 6); this step moves to (-1, 9), which the downward sweep skips
        // before reading (1, 7).
        row += 1;
        column += 3;

        // sweep downward diagonally to the left
        do {
          if (row >= 0 && column < numColumns && !b.a(column, row)) {
            int bits = b(row, column, numRows, numColumns);

            result[resultOffset++] = (byte) bits;
          }
          row += 2;
          column -= 2;
        } while (row < numRows && column >= 0);

        // After the downward sweep the position moves three rows down and one column right for the
        // next upward sweep.
        row += 3;
        column += 1;
      }

    } while (row < numRows || column < numColumns);

    // A short walk would leave trailing zero bytes, so the count is checked and any mismatch
    // throws.
    if (resultOffset != c.f()) {
      throw com.google.a.f.a();
    }

    return result;
  }

  /**
   * Extract the data region from a matrix
   * 
   * @param bitMatrix original matrix
   * @return matrix holding only the data region
   */
  private b_2 b(b_2 bitMatrix) {
    int dimension = c.b();
    
    int symbolSizeColumns = c.c();
    if (bitMatrix.b != dimension) {
      throw new IllegalArgumentException("Dimension of bitMarix must match the version size");
    }

    int dataRegionSizeRows = c.d();
    int dataRegionSizeColumns = c.e();
    
    int numDataRegionsRow = dimension / dataRegionSizeRows;
    int numDataRegionsColumn = symbolSizeColumns / dataRegionSizeColumns;    
    
    // The output is square and sized from the row count alone; numDataRegionsColumn only sets how
    // many regions are copied across.
    int sizeDataRegionRow = numDataRegionsRow * dataRegionSizeRows;
    b_2 bitMatrixWithoutAlignment = new b_2(sizeDataRegionRow);
    for (int dataRegionRow = 0; dataRegionRow < numDataRegionsRow; ++dataRegionRow) {
      int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
      for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsColumn; ++dataRegionColumn) {
        int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;
        for (int i = 0; i < dataRegionSizeRows; ++i) {
          // Each source region spans the region size plus 2, with data starting one module in, so
          // border rows and columns are never read. Example with region size 8: region 0 reads
          // rows 1 to 8 into 0 to 7, and region 1 reads rows 11 to 18 into 8 to 15.
          int readRowOffset = dataRegionRow * (dataRegionSizeRows + 2) + 1 + i;
          int writeRowOffset = dataRegionRowOffset + i;
          for (int j = 0; j < dataRegionSizeColumns; ++j) {
            int readColumnOffset = dataRegionColumn * (dataRegionSizeColumns + 2) + 1 + j;         
            // Only positions that read true are written; the others are left as they are in the
            // new matrix.
            if (bitMatrix.a(readColumnOffset,readRowOffset)) {
              int writeColumnOffset = dataRegionColumnOffset + j;
              bitMatrixWithoutAlignment.b(writeColumnOffset, writeRowOffset);
            }
          }
        }
      }
    }
    return bitMatrixWithoutAlignment;
  }

}
