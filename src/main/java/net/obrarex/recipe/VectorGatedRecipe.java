/*
 * Marks recipes that carry a list of vectors which gate whether they match.
 */
package net.obrarex.recipe;

import java.util.List;

import net.obrarex.content.VectorId;

public interface VectorGatedRecipe {
    List<VectorId> requiredVectors();
}
