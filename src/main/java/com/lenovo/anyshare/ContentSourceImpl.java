package com.lenovo.anyshare;

/**
 * The local source: each container is built and loaded by the loader of its type.
 */
public class ContentSourceImpl extends ContentSource {

	private final ContentSourceConfig config;

	public ContentSourceImpl(ContentSourceConfig config) {
		this.config = config;
	}

	private BaseContentLoader loaderOf(ContentType type) throws LoadException {
		BaseContentLoader loader = config.getLoader(type);
		if (loader == null) {
			throw new LoadException("no loader for " + type);
		}
		return loader;
	}

	@Override
	public ContentItem getItem(ContentType type, String id) throws LoadException {
		return loaderOf(type).getItem(type, id);
	}

	/** Loaded anew on each call, so it shows the media store as it is now. */
	@Override
	public ContentContainer getContainer(ContentType type, String id) throws LoadException {
		ContentContainer container;
		BaseContentLoader loader = loaderOf(type);
		int slash = id.indexOf('/');
		if (slash > 0 && SystemUtils.isInteger(id.substring(slash + 1))) {
			container = loader.loadChildContainer(type, id, Integer.parseInt(id.substring(slash + 1)));
			if (container == null) {
				throw new LoadException("no container " + id);
			}
		} else {
			PropertyBag props = new PropertyBag();
			props.put("id", id);
			container = new ContentContainer(type, props);
		}
		if (container instanceof CategoryContainer) {
			loader.loadItems(container);
		} else if (id.equals("items")) {
			loader.loadContainer(container);
		} else {
			loader.loadCategories(container);
		}
		container.getStatus().setState(LoadState.LOADED);
		return container;
	}
}
