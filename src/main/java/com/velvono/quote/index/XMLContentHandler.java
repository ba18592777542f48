/*
 * Builds a Group tree from an indicator XML document as a SAX handler. startDocument creates the
 * root Group, startElement fills it as elements open, and endElement links each finished group2
 * and index into it. mIndexGroup and mIndex hold the elements currently open, so a param,
 * defaultparam or line attaches to whichever index is current. Display text goes through the
 * LanguageTransfer chosen in the constructor, while ids, flags and numeric fields are stored raw.
 * After parsing, getGroup returns the result.
 */
package com.velvono.quote.index;

import android.text.TextUtils;

import com.velvono.quote.index.entity.DefaultParam;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.quote.index.entity.IndexGroup;
import com.velvono.quote.index.entity.Line;
import com.velvono.quote.index.entity.Param;
import com.velvono.util.LanguageTransfer;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {

    /**
     * Created only in startDocument, so any element that writes to it throws a
     * NullPointerException if no document was started.
     */
    private Group mGroup;
    /**
     * The open group2, or null between groups; an index is recorded only while this is set.
     */
    private IndexGroup mIndexGroup;
    private Index mIndex;
    private final LanguageTransfer mTransfer;

    /**
     * True selects TRANSFER_TOTW and false selects TRANSFER_TOCN; every formatValue call below
     * uses the chosen one.
     */
    public XMLContentHandler(boolean breaked) {
        mTransfer = breaked ? LanguageTransfer.TRANSFER_TOTW : LanguageTransfer.TRANSFER_TOCN;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        mGroup = new Group();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Element names are matched ignoring case, using localName rather than qName.
        String lower = localName.toLowerCase();
        if ("XMLDATA".equals(localName.toUpperCase())) {
            mGroup.version = attributes.getValue("version");
            mGroup.app = attributes.getValue("app");
            mGroup.data = attributes.getValue("data");
            mGroup.codetype = attributes.getValue("codetype");
        } else if ("group1".equals(lower)) {
            mGroup.name = mTransfer.formatValue(attributes.getValue("name"));
        } else if ("group2".equals(lower)) {
            mIndexGroup = new IndexGroup();
            mIndexGroup.indexList = new ArrayList<Index>();
            mIndexGroup.name = mTransfer.formatValue(attributes.getValue("name"));
        } else if ("index".equals(lower)) {
            mIndex = new Index();
            mIndex.id = attributes.getValue("id");
            // id stays raw because it is the map key that Group.findIndexBy looks up; only idTW
            // holds the converted form.
            mIndex.idTW = mTransfer.formatValue(mIndex.id);

            mIndex.desc = mTransfer.formatValue(attributes.getValue("desc"));

            final String nameTmp = attributes.getValue("name");
            final String kindTmp = attributes.getValue("kind");

            // An absent or empty name or kind falls back to the raw id, so <index id="MA"> with no
            // name gets name "MA" before conversion.
            final String name = TextUtils.isEmpty(nameTmp) ? mIndex.id : nameTmp;
            final String kind = TextUtils.isEmpty(kindTmp) ? mIndex.id : kindTmp;

            mIndex.name = mTransfer.formatValue(name);
            mIndex.kind = mTransfer.formatValue(kind);

            mIndex.flag = attributes.getValue("flag");
            mIndex.often = attributes.getValue("often");
            mIndex.password = attributes.getValue("password");

            mIndex.content = mTransfer.formatValue(attributes.getValue("content"));
            mIndex.help = mTransfer.formatValue(attributes.getValue("help"));
            mIndex.hotkey = attributes.getValue("hotkey");
            mIndex.paramhelp = mTransfer.formatValue(attributes.getValue("paramhelp"));
            mIndex.protectedStr = attributes.getValue("protected");
            mIndex.time = attributes.getValue("time");
            mIndex.indexStockType = attributes.getValue("indexStockType");
            mIndex.effectiveTime = attributes.getValue("EffectiveTime");
            mIndex.xday = attributes.getValue("xday");
            mIndex.permitUser = attributes.getValue("permitUser");

            // Each index gets fresh lists, which the child branches below append to.
            mIndex.defaultParamList = new ArrayList<DefaultParam>();
            mIndex.lineList = new ArrayList<Line>();
            mIndex.paramList = new ArrayList<Param>();
        } else if ("defaultparam".equals(lower)) {
            DefaultParam defaultParam = new DefaultParam();
            // Default parameter attributes are stored without conversion, unlike the desc and unit
            // of a param.
            defaultParam.name = attributes.getValue("name");
            defaultParam.desc = attributes.getValue("desc");
            defaultParam.max = attributes.getValue("max");
            defaultParam.min = attributes.getValue("min");
            defaultParam.defaultStr = attributes.getValue("default");
            // A defaultparam with no open index is built and then dropped.
            if (mIndex != null && mIndex.defaultParamList != null) {
                mIndex.defaultParamList.add(defaultParam);
            }
        } else if ("param".equals(lower)) {
            Param parameter = new Param();
            parameter.name = attributes.getValue("name");

            parameter.desc = mTransfer.formatValue(attributes.getValue("desc"));
            parameter.max = attributes.getValue("max");
            parameter.min = attributes.getValue("min");
            parameter.defaultStr = attributes.getValue("default");
            parameter.bshow = attributes.getValue("bshow");
            parameter.step = attributes.getValue("step");

            parameter.userclr = attributes.getValue("userclr");
            parameter.unit = mTransfer.formatValue(attributes.getValue("unit"));

            if (mIndex != null && mIndex.paramList != null) {
                mIndex.paramList.add(parameter);
            }
        } else if ("line".equals(lower)) {
            Line l = new Line();
            l.y = attributes.getValue("y");
            if (mIndex != null && mIndex.lineList != null) {
                mIndex.lineList.add(l);
            }
        }
    }

    /**
     * Closing tags commit the open group2 or index and then clear it.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        String _localName = localName.toLowerCase();
        if ("group2".equals(_localName)) {
            if (mIndexGroup != null) {
                // The group is added on close, so its index list is already complete.
                mGroup.indexGroupList.add(mIndexGroup);
                mIndexGroup = null;
            }
        } else if ("index".equals(_localName)) {
            // Only an index inside an open group2 is recorded. It takes the group's name as
            // parentName, joins that group's list and goes into the map by id, where a later index
            // with the same id replaces the earlier one in the map while both stay in their lists.
            if (mIndexGroup != null) {
                mIndex.parentName = mIndexGroup.name;
                mIndexGroup.indexList.add(mIndex);
                mGroup.mIndexMap.put(mIndex.id, mIndex);
                mIndex = null;
            }
        }
    }

    final public Group getGroup() {
        return mGroup;
    }

    /**
     * Has no effect; the handler keeps its Group.
     */
    public void release() {
        // do nothing.
    }
}
