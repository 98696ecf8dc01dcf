/*
 * Declares 137 numbered int arrays of attribute ids, then eighteen more names that point at some
 * of those same arrays; there are no methods, and nothing here writes the arrays after class
 * initialization. Static fields initialize in textual order, so every numbered array exists before
 * the named block that refers to it. Every non-empty array lists its ids in strictly ascending
 * numeric order. Many ids recur across arrays, so the groups overlap rather than split the ids
 * into separate sets. Each literal builds its own array object, and a shared id is a separate copy
 * in each array.
 */
package unnamed;

/** Attribute id arrays used when reading styled view attributes. */
public final class StyleableAttributes {
    /**
     * Like every array here, the ids are in ascending order. Any code that reads a value by its
     * position depends on that order: inserting 0x7f010093 between 0x010100f2 and 0x7f010094 would
     * push each later id up one place, moving 0x7f01009a from index 7 to index 8. The same
     * 0x010100f2 also sits at index 1 of attrIds37 and of attrIds93.
     */
    public static final int[] attrIds01 = new int[] {
        0x010100f2, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
        0x7f010098, 0x7f010099, 0x7f01009a
    };
    /**
     * Zero-length, like attrIds12, 17, 53, 58, 65, 74, 84, 94, 112, 115, 124, 129 and 132,
     * fourteen empty arrays in all. A loop over it does nothing, and reading index 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds02 = new int[] {
    };
    public static final int[] attrIds03 = new int[] {
        0x7f01013f, 0x7f010140, 0x7f010141
    };
    public static final int[] attrIds04 = new int[] {
        0x01010109, 0x01010200, 0x7f0101d7
    };
    public static final int[] attrIds05 = new int[] {
        0x7f010142, 0x7f010143
    };
    public static final int[] attrIds06 = new int[] {
        0x7f010301, 0x7f010302
    };
    /**
     * The largest group, 120 ids: 0x01010057, 0x010100ae, 0x7f010026 and 0x7f010027, then the
     * gap-free run 0x7f0100ae to 0x7f010121, which holds 0x121 - 0xae + 1 = 116 ids. Because the
     * run has no gaps, an id in it sits at index 4 plus its offset from 0x7f0100ae. For example,
     * 0x7f0100db is at 4 + 45 = 49.
     */
    public static final int[] attrIds07 = new int[] {
        0x01010057, 0x010100ae, 0x7f010026, 0x7f010027, 0x7f0100ae,
        0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
        0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8,
        0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc, 0x7f0100bd,
        0x7f0100be, 0x7f0100bf, 0x7f0100c0, 0x7f0100c1, 0x7f0100c2,
        0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6, 0x7f0100c7,
        0x7f0100c8, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc,
        0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1,
        0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5, 0x7f0100d6,
        0x7f0100d7, 0x7f0100d8, 0x7f0100d9, 0x7f0100da, 0x7f0100db,
        0x7f0100dc, 0x7f0100dd, 0x7f0100de, 0x7f0100df, 0x7f0100e0,
        0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5,
        0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea,
        0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee, 0x7f0100ef,
        0x7f0100f0, 0x7f0100f1, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4,
        0x7f0100f5, 0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9,
        0x7f0100fa, 0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe,
        0x7f0100ff, 0x7f010100, 0x7f010101, 0x7f010102, 0x7f010103,
        0x7f010104, 0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108,
        0x7f010109, 0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d,
        0x7f01010e, 0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112,
        0x7f010113, 0x7f010114, 0x7f010115, 0x7f010116, 0x7f010117,
        0x7f010118, 0x7f010119, 0x7f01011a, 0x7f01011b, 0x7f01011c,
        0x7f01011d, 0x7f01011e, 0x7f01011f, 0x7f010120, 0x7f010121
    };
    /**
     * Four consecutive ids, 0x7f010227 to 0x7f01022a. The next value, 0x7f01022b, is the only
     * entry of attrIds75, and attrIds40 starts at 0x7f01022c, so these three groups meet without
     * overlapping.
     */
    public static final int[] attrIds08 = new int[] {
        0x7f010227, 0x7f010228, 0x7f010229, 0x7f01022a
    };
    public static final int[] attrIds09 = new int[] {
        0x7f010264
    };
    public static final int[] attrIds10 = new int[] {
        0x7f010263
    };
    /**
     * Sixteen ids: 0x7f010074, then the run 0x7f010162 to 0x7f010170. 0x7f010074 is index 0 here
     * but index 1 in attrIds77, so an index that is valid for one array does not carry over to the
     * other.
     */
    public static final int[] attrIds11 = new int[] {
        0x7f010074, 0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165,
        0x7f010166, 0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a,
        0x7f01016b, 0x7f01016c, 0x7f01016d, 0x7f01016e, 0x7f01016f,
        0x7f010170
    };
    public static final int[] attrIds12 = new int[] {
    };
    /**
     * 0x7f01008e at index 3 also appears in attrIds38, attrIds77 and attrIds113. Editing it here
     * changes only this array.
     */
    public static final int[] attrIds13 = new int[] {
        0x010100d4, 0x0101048f, 0x01010540, 0x7f01008e, 0x7f01009d
    };
    public static final int[] attrIds14 = new int[] {
        0x7f010191
    };
    public static final int[] attrIds15 = new int[] {
        0x7f0102ec
    };
    public static final int[] attrIds16 = new int[] {
        0x7f010258, 0x7f010259
    };
    public static final int[] attrIds17 = new int[] {
    };
    public static final int[] attrIds18 = new int[] {
        0x7f0102f7, 0x7f0102f8, 0x7f0102f9, 0x7f0102fa, 0x7f0102fb,
        0x7f0102fc
    };
    /**
     * Eight ids: 0x01010034, then 0x7f0100a7 to 0x7f0100ad. 0x01010034 also opens attrIds60, whose
     * other six ids all begin with 0x0101.
     */
    public static final int[] attrIds19 = new int[] {
        0x01010034, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa,
        0x7f0100ab, 0x7f0100ac, 0x7f0100ad
    };
    public static final int[] attrIds20 = new int[] {
        0x7f010171, 0x7f010172
    };
    public static final int[] attrIds21 = new int[] {
        0x7f010093
    };
    public static final int[] attrIds22 = new int[] {
        0x7f010221
    };
    public static final int[] attrIds23 = new int[] {
        0x7f01023f, 0x7f010240, 0x7f010241, 0x7f010242, 0x7f010243,
        0x7f010244, 0x7f010245, 0x7f010246, 0x7f010247
    };
    public static final int[] attrIds24 = new int[] {
        0x7f01013c
    };
    /**
     * Six ids with gaps between them. All but 0x7f010090 also occur in attrIds77, at indexes 0, 5,
     * 6, 10 and 12 there, against 0 to 4 here, so the same id has a different position in each
     * array.
     */
    public static final int[] attrIds25 = new int[] {
        0x7f010067, 0x7f010079, 0x7f01007a, 0x7f01007e, 0x7f010080,
        0x7f010090
    };
    public static final int[] attrIds26 = new int[] {
        0x7f01017e, 0x7f01017f
    };
    public static final int[] attrIds27 = new int[] {
        0x7f010275, 0x7f010276, 0x7f010277, 0x7f010278, 0x7f010279,
        0x7f01027a, 0x7f01027b
    };
    public static final int[] attrIds28 = new int[] {
        0x7f01018e, 0x7f01018f, 0x7f010190
    };
    public static final int[] attrIds29 = new int[] {
        0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f01008f
    };
    /**
     * 0x7f01002e is the one value between 0x7f010029 and 0x7f010060 that attrIds89 leaves out.
     * attrIds87's run also starts one higher, at 0x7f01002f.
     */
    public static final int[] attrIds30 = new int[] {
        0x7f01002e, 0x7f010066
    };
    public static final int[] attrIds31 = new int[] {
        0x7f01019c, 0x7f01019d, 0x7f01019e, 0x7f01019f, 0x7f0101a0,
        0x7f0101a1, 0x7f0101a2, 0x7f0101a3
    };
    /**
     * A single id, 0x010100b3, which is also index 0 of attrIds63 and attrIds80.
     */
    public static final int[] attrIds32 = new int[] {
        0x010100b3
    };
    public static final int[] attrIds33 = new int[] {
        0x7f0102ed, 0x7f0102ee
    };
    public static final int[] attrIds34 = new int[] {
        0x7f0101e6
    };
    public static final int[] attrIds35 = new int[] {
        0x7f010122
    };
    public static final int[] attrIds36 = new int[] {
        0x7f0101cb, 0x7f0101cc, 0x7f0101cd
    };
    public static final int[] attrIds37 = new int[] {
        0x010100d0, 0x010100f2, 0x010100f3
    };
    public static final int[] attrIds38 = new int[] {
        0x0101011f, 0x7f01008e, 0x7f01028a
    };
    public static final int[] attrIds39 = new int[] {
        0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df,
        0x010101e0
    };
    /**
     * Nineteen consecutive ids, 0x7f01022c to 0x7f01023e. attrIds23 continues at 0x7f01023f and
     * attrIds64 at 0x7f010248, so the three arrays together cover 0x7f01022c to 0x7f010254 with no
     * gap and no shared id.
     */
    public static final int[] attrIds40 = new int[] {
        0x7f01022c, 0x7f01022d, 0x7f01022e, 0x7f01022f, 0x7f010230,
        0x7f010231, 0x7f010232, 0x7f010233, 0x7f010234, 0x7f010235,
        0x7f010236, 0x7f010237, 0x7f010238, 0x7f010239, 0x7f01023a,
        0x7f01023b, 0x7f01023c, 0x7f01023d, 0x7f01023e
    };
    public static final int[] attrIds41 = new int[] {
        0x7f0101ce, 0x7f0101cf, 0x7f0101d0, 0x7f0101d1, 0x7f0101d2,
        0x7f0101d3
    };
    public static final int[] attrIds42 = new int[] {
        0x7f0101e0, 0x7f0101e1
    };
    /**
     * Sixteen ids, 0x7f01012c to 0x7f01013b, so an id's index is its offset from 0x7f01012c.
     * 0x7f01012f is index 3 here and index 0 of attrIds134. 0x7f010134 is index 8 here and index 0
     * of attrIds47.
     */
    public static final int[] attrIds43 = new int[] {
        0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f, 0x7f010130,
        0x7f010131, 0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135,
        0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139, 0x7f01013a,
        0x7f01013b
    };
    public static final int[] attrIds44 = new int[] {
        0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba, 0x7f0101bb,
        0x7f0101bc, 0x7f0101bd, 0x7f0101be, 0x7f0101bf, 0x7f0101c0
    };
    public static final int[] attrIds45 = new int[] {
        0x7f01009e, 0x7f01009f
    };
    public static final int[] attrIds46 = new int[] {
        0x7f010255, 0x7f010256, 0x7f010257
    };
    public static final int[] attrIds47 = new int[] {
        0x7f010134, 0x7f0102fd
    };
    public static final int[] attrIds48 = new int[] {
        0x7f0102fe, 0x7f0102ff, 0x7f010300
    };
    public static final int[] attrIds49 = new int[] {
        0x7f010217, 0x7f010218
    };
    public static final int[] attrIds50 = new int[] {
        0x7f010065, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b,
        0x7f01006c
    };
    public static final int[] attrIds51 = new int[] {
        0x01010532, 0x01010533, 0x0101053f, 0x7f0101d4, 0x7f0101d5,
        0x7f0101d6
    };
    public static final int[] attrIds52 = new int[] {
        0x7f010176, 0x7f010177
    };
    public static final int[] attrIds53 = new int[] {
    };
    public static final int[] attrIds54 = new int[] {
        0x7f010180, 0x7f010181, 0x7f010182
    };
    public static final int[] attrIds55 = new int[] {
        0x7f0101c6
    };
    public static final int[] attrIds56 = new int[] {
        0x010100c4, 0x010100f1, 0x7f01025a, 0x7f01025b, 0x7f01025c,
        0x7f01025d, 0x7f01025e, 0x7f01025f, 0x7f010260, 0x7f010261,
        0x7f010262
    };
    public static final int[] attrIds57 = new int[] {
        0x7f01028b, 0x7f01028c, 0x7f01028d, 0x7f01028e, 0x7f01028f,
        0x7f010290, 0x7f010291, 0x7f010292
    };
    public static final int[] attrIds58 = new int[] {
    };
    public static final int[] attrIds59 = new int[] {
        0x01010107, 0x7f010174, 0x7f010175
    };
    public static final int[] attrIds60 = new int[] {
        0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170,
        0x01010392, 0x01010393
    };
    /**
     * Thirty-one ids: 0x7f010001 to 0x7f010019 (25 ids), then 0x7f0101d8 to 0x7f0101db, then
     * 0x7f010273 and 0x7f010274. The first 29 entries match attrIds103 exactly, so the two arrays
     * agree at every index from 0 to 28, and only this one has indexes 29 and 30.
     */
    public static final int[] attrIds61 = new int[] {
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
        0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
        0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
        0x7f0101d8, 0x7f0101d9, 0x7f0101da, 0x7f0101db, 0x7f010273,
        0x7f010274
    };
    /**
     * 0x01010142 here at index 0 is index 2 of attrIds97.
     */
    public static final int[] attrIds62 = new int[] {
        0x01010142, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6
    };
    public static final int[] attrIds63 = new int[] {
        0x010100b3, 0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b,
        0x7f01017c, 0x7f01017d
    };
    public static final int[] attrIds64 = new int[] {
        0x7f010248, 0x7f010249, 0x7f01024a, 0x7f01024b, 0x7f01024c,
        0x7f01024d, 0x7f01024e, 0x7f01024f, 0x7f010250, 0x7f010251,
        0x7f010252, 0x7f010253, 0x7f010254
    };
    public static final int[] attrIds65 = new int[] {
    };
    public static final int[] attrIds66 = new int[] {
        0x010100af, 0x7f010150, 0x7f010151, 0x7f010152, 0x7f010153,
        0x7f010154, 0x7f010155, 0x7f010156
    };
    public static final int[] attrIds67 = new int[] {
        0x7f0102b0, 0x7f0102b1, 0x7f0102b2, 0x7f0102b3, 0x7f0102b4,
        0x7f0102b5, 0x7f0102b6
    };
    public static final int[] attrIds68 = new int[] {
        0x7f0101a5, 0x7f0101a6, 0x7f0101a7, 0x7f0101a8, 0x7f0101a9,
        0x7f0101aa
    };
    public static final int[] attrIds69 = new int[] {
        0x7f0102ef, 0x7f0102f0, 0x7f0102f1
    };
    public static final int[] attrIds70 = new int[] {
        0x7f0101e7, 0x7f0101e8
    };
    public static final int[] attrIds71 = new int[] {
        0x7f01027c, 0x7f01027d, 0x7f01027e, 0x7f01027f, 0x7f010280,
        0x7f010281, 0x7f010282, 0x7f010283, 0x7f010284, 0x7f010285,
        0x7f010286, 0x7f010287, 0x7f010288, 0x7f010289
    };
    public static final int[] attrIds72 = new int[] {
        0x7f010192, 0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196,
        0x7f010197, 0x7f010198, 0x7f010199, 0x7f01019a, 0x7f01019b
    };
    public static final int[] attrIds73 = new int[] {
        0x7f010265
    };
    public static final int[] attrIds74 = new int[] {
    };
    public static final int[] attrIds75 = new int[] {
        0x7f01022b
    };
    public static final int[] attrIds76 = new int[] {
        0x0101009a, 0x01010150, 0x7f0102c9, 0x7f0102ca, 0x7f0102cb,
        0x7f0102cc, 0x7f0102cd, 0x7f0102ce, 0x7f0102cf, 0x7f0102d0,
        0x7f0102d1, 0x7f0102d2, 0x7f0102d3, 0x7f0102d4, 0x7f0102d5,
        0x7f0102d6
    };
    /**
     * Twenty-nine ids: 0x7f010067, 0x7f010074, the run 0x7f010076 to 0x7f01008f (26 ids) from
     * index 2, and 0x7f0100db last at index 28. An id in the run sits at 2 plus its offset, so
     * 0x7f01008e is at 2 + 24 = 26.
     */
    public static final int[] attrIds77 = new int[] {
        0x7f010067, 0x7f010074, 0x7f010076, 0x7f010077, 0x7f010078,
        0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
        0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
        0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
        0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c,
        0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f0100db
    };
    public static final int[] attrIds78 = new int[] {
        0x0101013f
    };
    public static final int[] attrIds79 = new int[] {
        0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207
    };
    public static final int[] attrIds80 = new int[] {
        0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    public static final int[] attrIds81 = new int[] {
        0x7f01013d
    };
    public static final int[] attrIds82 = new int[] {
        0x7f0101de, 0x7f0101df
    };
    public static final int[] attrIds83 = new int[] {
        0x7f0102da
    };
    public static final int[] attrIds84 = new int[] {
    };
    public static final int[] attrIds85 = new int[] {
        0x7f010144
    };
    public static final int[] attrIds86 = new int[] {
        0x010100d4, 0x7f0102f5, 0x7f0102f6
    };
    /**
     * Seventy-two ids: 23 that begin with 0x0101, then the gap-free run 0x7f01002f to 0x7f01005f
     * (49 ids) from index 23. attrIds89 repeats that run from index 10 and adds 0x7f010060. So
     * 0x7f01003f is index 23 + 16 = 39 here and 10 + 16 = 26 there.
     */
    public static final int[] attrIds87 = new int[] {
        0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
        0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101031f,
        0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324,
        0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5,
        0x010103b6, 0x010103fa, 0x01010440, 0x7f01002f, 0x7f010030,
        0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
        0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
        0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
        0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
        0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
        0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
        0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
        0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
        0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
        0x7f01005e, 0x7f01005f
    };
    public static final int[] attrIds88 = new int[] {
        0x01010119, 0x7f010028, 0x7f0100a2, 0x7f0100a3
    };
    /**
     * Sixty ids: five that begin with 0x0101, then 0x7f010029 to 0x7f01002d, then 0x7f01002f to
     * 0x7f010060 (50 ids). 0x010100c4 also occurs in attrIds56, 87 and 125, and 0x0101013f is the
     * only entry of attrIds78.
     */
    public static final int[] attrIds89 = new int[] {
        0x010100c4, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140,
        0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
        0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
        0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
        0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
        0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
        0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
        0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
        0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
        0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
        0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
        0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060
    };
    public static final int[] attrIds90 = new int[] {
        0x7f01014e
    };
    public static final int[] attrIds91 = new int[] {
        0x7f010070, 0x7f0101f7
    };
    public static final int[] attrIds92 = new int[] {
        0x7f0101ab, 0x7f0101ac, 0x7f0101ad, 0x7f0101ae, 0x7f0101af,
        0x7f0101b0, 0x7f0101b1, 0x7f0101b2, 0x7f0101b3, 0x7f0101b4,
        0x7f0101b5, 0x7f0101b6
    };
    public static final int[] attrIds93 = new int[] {
        0x01010002, 0x010100f2, 0x0101014f
    };
    public static final int[] attrIds94 = new int[] {
    };
    public static final int[] attrIds95 = new int[] {
        0x7f010145, 0x7f010146
    };
    public static final int[] attrIds96 = new int[] {
        0x7f0101dc, 0x7f0101dd
    };
    /**
     * Fourteen ids: three beginning with 0x0101, then 0x7f0102a5 to 0x7f0102af. That run starts
     * right after attrIds106, which ends at 0x7f0102a4.
     */
    public static final int[] attrIds97 = new int[] {
        0x01010124, 0x01010125, 0x01010142, 0x7f0102a5, 0x7f0102a6,
        0x7f0102a7, 0x7f0102a8, 0x7f0102a9, 0x7f0102aa, 0x7f0102ab,
        0x7f0102ac, 0x7f0102ad, 0x7f0102ae, 0x7f0102af
    };
    public static final int[] attrIds98 = new int[] {
        0x7f010183, 0x7f010184, 0x7f010185, 0x7f010186, 0x7f010187,
        0x7f010188, 0x7f010189, 0x7f01018a, 0x7f01018b, 0x7f01018c,
        0x7f01018d
    };
    public static final int[] attrIds99 = new int[] {
        0x7f0101c7, 0x7f0101c8, 0x7f0101c9, 0x7f0101ca
    };
    public static final int[] attrIds100 = new int[] {
        0x7f0100a0, 0x7f0100a1
    };
    public static final int[] attrIds101 = new int[] {
        0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b,
        0x7f01015c, 0x7f01015d, 0x7f01015e, 0x7f01015f, 0x7f010160,
        0x7f010161
    };
    public static final int[] attrIds102 = new int[] {
        0x010101a5, 0x0101031f, 0x7f010173
    };
    /**
     * Same 29 values, in the same order, as the start of attrIds61, but built from its own
     * literal. It is a different object, so == between the two fields is false, and changing one
     * array's elements leaves the other alone.
     */
    public static final int[] attrIds103 = new int[] {
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
        0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
        0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
        0x7f0101d8, 0x7f0101d9, 0x7f0101da, 0x7f0101db
    };
    public static final int[] attrIds104 = new int[] {
        0x01010176, 0x010102c9, 0x7f010220
    };
    public static final int[] attrIds105 = new int[] {
        0x7f010071
    };
    public static final int[] attrIds106 = new int[] {
        0x7f010293, 0x7f010294, 0x7f010295, 0x7f010296, 0x7f010297,
        0x7f010298, 0x7f010299, 0x7f01029a, 0x7f01029b, 0x7f01029c,
        0x7f01029d, 0x7f01029e, 0x7f01029f, 0x7f0102a0, 0x7f0102a1,
        0x7f0102a2, 0x7f0102a3, 0x7f0102a4
    };
    public static final int[] attrIds107 = new int[] {
        0x7f010208, 0x7f010209, 0x7f01020a, 0x7f01020b
    };
    public static final int[] attrIds108 = new int[] {
        0x7f010091, 0x7f010092
    };
    public static final int[] attrIds109 = new int[] {
        0x7f01014f
    };
    public static final int[] attrIds110 = new int[] {
        0x010102ac, 0x010102ad
    };
    public static final int[] attrIds111 = new int[] {
        0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128,
        0x7f010129, 0x7f01012a, 0x7f01012b
    };
    public static final int[] attrIds112 = new int[] {
    };
    /**
     * 0x7f01008e leads this group, ahead of the run 0x7f01020c to 0x7f01020f; it is the fourth
     * array to hold that id.
     */
    public static final int[] attrIds113 = new int[] {
        0x7f01008e, 0x7f01020c, 0x7f01020d, 0x7f01020e, 0x7f01020f
    };
    public static final int[] attrIds114 = new int[] {
        0x7f0102b7, 0x7f0102b8, 0x7f0102b9, 0x7f0102ba, 0x7f0102bb,
        0x7f0102bc, 0x7f0102bd, 0x7f0102be, 0x7f0102bf, 0x7f0102c0,
        0x7f0102c1, 0x7f0102c2, 0x7f0102c3, 0x7f0102c4, 0x7f0102c5,
        0x7f0102c6
    };
    public static final int[] attrIds115 = new int[] {
    };
    /**
     * 0x7f01012b is also the last entry of attrIds111, so these two groups share exactly one id.
     */
    public static final int[] attrIds116 = new int[] {
        0x7f01012b, 0x7f0102c7, 0x7f0102c8
    };
    public static final int[] attrIds117 = new int[] {
        0x7f01013e
    };
    public static final int[] attrIds118 = new int[] {
        0x7f01021f
    };
    public static final int[] attrIds119 = new int[] {
        0x7f0101e9, 0x7f0101ea, 0x7f0101eb, 0x7f0101ec, 0x7f0101ed,
        0x7f0101ee, 0x7f0101ef, 0x7f0101f0, 0x7f0101f1, 0x7f0101f2,
        0x7f0101f3, 0x7f0101f4, 0x7f0101f5, 0x7f0101f6
    };
    public static final int[] attrIds120 = new int[] {
        0x7f010303
    };
    public static final int[] attrIds121 = new int[] {
        0x7f01031f, 0x7f010320
    };
    public static final int[] attrIds122 = new int[] {
        0x7f0101a4
    };
    public static final int[] attrIds123 = new int[] {
        0x7f010222, 0x7f010223, 0x7f010224, 0x7f010225, 0x7f010226
    };
    public static final int[] attrIds124 = new int[] {
    };
    public static final int[] attrIds125 = new int[] {
        0x010100c4
    };
    public static final int[] attrIds126 = new int[] {
        0x7f0102d7, 0x7f0102d8, 0x7f0102d9
    };
    public static final int[] attrIds127 = new int[] {
        0x01010000, 0x010100da, 0x7f0102f2, 0x7f0102f3, 0x7f0102f4
    };
    public static final int[] attrIds128 = new int[] {
        0x7f0101e2
    };
    public static final int[] attrIds129 = new int[] {
    };
    public static final int[] attrIds130 = new int[] {
        0x7f010123
    };
    public static final int[] attrIds131 = new int[] {
        0x7f01009b, 0x7f01009c
    };
    public static final int[] attrIds132 = new int[] {
    };
    /**
     * Seventeen consecutive ids, 0x7f010304 to 0x7f010314, so index i holds 0x7f010304 + i.
     * RangeSeekBar refers to this array.
     */
    public static final int[] attrIds133 = new int[] {
        0x7f010304, 0x7f010305, 0x7f010306, 0x7f010307, 0x7f010308,
        0x7f010309, 0x7f01030a, 0x7f01030b, 0x7f01030c, 0x7f01030d,
        0x7f01030e, 0x7f01030f, 0x7f010310, 0x7f010311, 0x7f010312,
        0x7f010313, 0x7f010314
    };
    /**
     * Eleven ids: 0x7f01012f, then 0x7f010315 to 0x7f01031e. attrIds121 continues that run with
     * 0x7f01031f and 0x7f010320.
     */
    public static final int[] attrIds134 = new int[] {
        0x7f01012f, 0x7f010315, 0x7f010316, 0x7f010317, 0x7f010318,
        0x7f010319, 0x7f01031a, 0x7f01031b, 0x7f01031c, 0x7f01031d,
        0x7f01031e
    };
    public static final int[] attrIds135 = new int[] {
        0x7f010147
    };
    public static final int[] attrIds136 = new int[] {
        0x7f010148, 0x7f010149
    };
    public static final int[] attrIds137 = new int[] {
        0x7f01014a, 0x7f01014b
    };

    // The same arrays under the names of the views that read them.
    public static final int[] ArticleLinearLayout = attrIds99;
    /**
     * Like ArticleLinearLayout above it, this field copies a reference, not elements:
     * ArticleLinearLayout_Layout == attrIds36 is true, and its index 0 is 0x7f0101cb. Java rejects
     * a forward reference by simple name in a static initializer, so this block has to stay below
     * the arrays it names.
     */
    public static final int[] ArticleLinearLayout_Layout = attrIds36;
    /**
     * Points at attrIds98, eleven consecutive ids, so DiggLayout[10] is 0x7f01018d.
     */
    public static final int[] DiggLayout = attrIds98;
    /**
     * Points at attrIds68, six ids from 0x7f0101a5 to 0x7f0101aa, so valid indexes run from 0 to
     * 5.
     */
    public static final int[] FIXED_WIDTH_VIEW_GROUP = attrIds68;
    public static final int[] ImageGridLayout = attrIds70;
    public static final int[] autoVerticalSwitchTextViewAttrs = attrIds69;
    /**
     * This name and the next three point at attrIds95, 135, 136 and 137, which hold two, one, two
     * and two ids. Together they cover 0x7f010145 to 0x7f01014b in unbroken order.
     */
    public static final int[] carCompareLeftAttrs = attrIds95;
    public static final int[] carCompareRightAttrs = attrIds135;
    public static final int[] maxSizeLinearLayout = attrIds136;
    public static final int[] vpRecommendUsers = attrIds137;
    public static final int[] RangeSeekBar = attrIds133;
    public static final int[] garageClickTabStrip = attrIds101;
    /**
     * Points at attrIds42, whose two ids 0x7f0101e0 and 0x7f0101e1 are followed directly by
     * 0x7f0101e2, the single id behind headerViewPagerAttrs.
     */
    public static final int[] headSlideFrameLayoutAttrs = attrIds42;
    public static final int[] headerViewPagerAttrs = attrIds128;
    public static final int[] postTextViewAttrs = attrIds123;
    /**
     * Points at attrIds08, which ends at 0x7f01022a. progressTextView's one id, 0x7f01022b, is the
     * next value.
     */
    public static final int[] priorityLinearLayoutAttrs = attrIds08;
    public static final int[] progressTextView = attrIds75;
    /**
     * Points at the one-element attrIds15, so 0 is the only valid index and any higher index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] userAuthViewAttrs = attrIds15;
}
