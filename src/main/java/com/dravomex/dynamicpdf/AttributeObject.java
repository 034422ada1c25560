package com.dravomex.dynamicpdf;

/**
 * The attributes an attribute type works on.
 */
class AttributeObject {
}
