package app.replay

/**
 * The replay videos of a category.
 */
class ReplayCollection
