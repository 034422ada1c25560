package com.dravomex.dynamicpdf.pageelements;

/**
 * A cell of a table of the second table layout.
 */
public class Cell2 {
}
