package com.google.a.b.a;

/**
 * <p>Encapsulates one block of data within a symbol: its data codewords followed by its
 * error correction bytes.
 * <p/>
 * 
 */
final class b {

  private final int a;
  private final byte[] b;

  /**
   * Stores the array itself. The first numDataCodewords bytes are data and the rest are error
   * correction.
   */
  private b(int numDataCodewords, byte[] codewords) {
    this.a = numDataCodewords;
    this.b = codewords;
  }

  /**
   * <p>When multiple data blocks are used, they are interleaved.
   * That is, the first byte of data block 1 to n is written, then the second bytes, and so on. This
   * method will separate the data into original blocks.</p>
   *
   * @param rawCodewords bytes as read directly from the symbol
   * @param version version of the symbol
   * @return blocks containing original bytes, "de-interleaved" from representation in the
   *         symbol
   */
  static b[] a(byte[] rawCodewords,
                                   e version) {

    // Figure out the number and size of data blocks used by this version
    g ecBlocks = version.g();

    // First count the total number of data blocks
    int totalBlocks = 0;
    f[] ecBlockArray = ecBlocks.b();
    for (int i = 0; i < ecBlockArray.length; i++) {
      totalBlocks += ecBlockArray[i].a();
    }

    // Now establish blocks of the appropriate size and number of data codewords
    b[] result = new b[totalBlocks];
    int numResultBlocks = 0;
    for (int j = 0; j < ecBlockArray.length; j++) {
      f ecBlock = ecBlockArray[j];
      for (int i = 0; i < ecBlock.a(); i++) {
        int numDataCodewords = ecBlock.b();
        // ecBlocks.a() is the error-correction count shared by every block.
        int numBlockCodewords = ecBlocks.a() + numDataCodewords;
        result[numResultBlocks++] = new b(numDataCodewords, new byte[numBlockCodewords]);
      }
    }

    // Every block gets all but the last data byte first; the last data byte then goes
    // to the first 8 blocks for version 24, otherwise to all blocks.
    int longerBlocksNumDataCodewords = result[0].b.length - ecBlocks.a();
    int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;
    int rawCodewordsOffset = 0;
    for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        result[j].b[i] = rawCodewords[rawCodewordsOffset++];
      }
    }
    // Fill out the last data byte in the longer ones
    boolean specialVersion = (version.a() == 24);
    int max = specialVersion ? 8 : numResultBlocks;
    for (int j = 0; j < max; j++) {
      result[j].b[longerBlocksNumDataCodewords - 1] = rawCodewords[rawCodewordsOffset++];
    }
    // Now add in error correction blocks
    int max2 = result[0].b.length;
    for (int i = longerBlocksNumDataCodewords; i < max2; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        // In version 24, blocks after the eighth lack the last data byte, so their error bytes
        // start one position earlier.
        int iOffset = (specialVersion && j > 7) ? i - 1 : i;
        result[j].b[iOffset] = rawCodewords[rawCodewordsOffset++];
      }
    }
    
    // Each raw byte must be used exactly once. Extra bytes are rejected here, and too few throw
    // ArrayIndexOutOfBoundsException earlier.
    if (rawCodewordsOffset != rawCodewords.length) {
      throw new IllegalArgumentException();
    }

    return result;
  }

  final int a() {
    return a;
  }

  /**
   * Returns the internal array, not a copy.
   */
  final byte[] b() {
    return b;
  }

}
