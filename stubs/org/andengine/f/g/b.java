// Stand-in for the obfuscated 2D engine (org.andengine): level loader.
package org.andengine.f.g;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Parses a level XML asset and calls the entity loader registered for each element name with its attributes.
public class b {
	private String base = "";
	private final HashMap<String, a> loaders = new HashMap<>();

	public void a(String basePath) {
		base = basePath;
	}

	public void a(String elementName, a loader) {
		loaders.put(elementName, loader);
	}

	public void a(AssetManager assets, String file) throws IOException {
		try (InputStream in = assets.open(base + file)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					String name = localName == null || localName.isEmpty() ? qName : localName;
					a loader = loaders.get(name);
					// The returned entity is dropped in this stub; AndEngine attaches it to the
					// enclosing element's entity.
					if (loader != null)
						loader.a(name, attributes);
				}
			});
		} catch (SAXException | ParserConfigurationException e) {
			throw new IOException(base + file + ": " + e.getMessage(), e);
		}
	}
}
