package unnamed;

/**
 * The loads the views ask of the news API.
 */
public interface SectionSource {
    LoadResult loadHomeSections();

    LoadResult loadMenuSections();

    LoadResult loadSectionPage(String section, int start, int limit);

    LoadResult loadArticleGroup(int id);

    LoadResult loadGallery(int id);

    LoadResult loadSectionFeed(Section section);

    LoadResult loadPagedList(int id, int pageSize, int pageIndex);

    LoadResult loadLatest(int start, int limit);

    LoadResult loadPopular(int start, int limit);
}
