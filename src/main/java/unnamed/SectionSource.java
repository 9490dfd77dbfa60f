/*
 * Each method starts one load from the news API and returns its LoadResult; paged loads take a
 * page size and a page index, single items an id.
 */
package unnamed;

/**
 * The loads the views ask of the news API.
 */
public interface SectionSource {
    LoadResult loadHomeSections();

    LoadResult loadGalleryCategories();

    LoadResult loadSectionPage(String section, int pageSize, int page);

    LoadResult loadArticle(int id);

    LoadResult loadComments(int id);

    LoadResult loadGalleries(Section section);

    LoadResult loadGalleryPhotos(int id, int pageSize, int pageIndex);

    LoadResult loadMostRead(int pageSize, int page);

    LoadResult loadUne(int pageSize, int page);
}
