package com.dravomex.dynamicpdf.pageelements;

/**
 * A cell of a table.
 */
public class Cell {
}
