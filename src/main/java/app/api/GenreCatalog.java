/*
 * Holds a fixed, ordered list of genre definitions, each pairing a number with a display label in
 * Portuguese, built once when the class loads.
 */
package app.api;

import java.util.List;

public abstract class GenreCatalog {
    /**
     * The list keeps the array order shown here, so anything that walks it sees the genres in this
     * sequence; a new entry goes wherever it should appear.
     */
    public static final List genres = kotlin.collections.CollectionsKt.listOf(new GenreDefinition[]{
            new GenreDefinition(80, "Crime"),
            new GenreDefinition(27, "Terror"),
            new GenreDefinition(18, "Drama"),
            new GenreDefinition(35, "Comédia"),
            new GenreDefinition(28, "Ação e Aventura"),
            new GenreDefinition(14, "Ficção e Fantasia"),
            new GenreDefinition(53, "Suspense"),
            new GenreDefinition(9648, "Mistério"),
            new GenreDefinition(10751, "Família"),
            new GenreDefinition(16, "Animação"),
            new GenreDefinition(10749, "Romance"),
            new GenreDefinition(10752, "Guerra e Política"),
            new GenreDefinition(37, "Faroeste")
    });
}
