/*
 * Feeds a list of cities to a ListView and shows a letter header above the first city of each
 * letter group. For each row, getView() asks getSectionForPosition() for the row's letter and
 * getPositionForSection() for that letter's first index. The header is shown only where the two
 * positions match. The list is used in the order given, so it should be sorted first, for example
 * with CityComparator, to keep each letter's cities together.
 */
package com.dorredex.driver.weight.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorredex.driver.R;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
	private Context context = null;
	private List<City> cities = null;

	public CityAdapter(Context context, List<City> cities) {
		super();
		this.context = context;
		this.cities = cities;
	}


	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 根据ListView的当前位置获取分类的首字母的char ascii值
	public int getSectionForPosition(int position) {
		// Returns the character code of the first character, so 'B' gives 66. Each sort letter
		// must be non-empty.
		return cities.get(position).getSortLetter().charAt(0);
	}

	// 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	public int getPositionForSection(int section) {
		// Scans from the start and upper-cases each first character before comparing, so a section
		// taken from a lower-case sort letter never matches and yields -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.city_adapter_layout, null);
			holder.sectionHeader = convertView.findViewById(R.id.catalog);
			holder.nameText = convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
// 当前位置是否为该首字母第一次出现的位置，若是则显示section标题
		//当前位置
		City mCurrentCity = cities.get(position);
		int section = getSectionForPosition(position);
		int positionForSection = getPositionForSection(section);
		// For example, with sorted letters A, A, B, position 2 has section 66, whose first index
		// is 2. Row 2 therefore shows header B, while row 1 hides its header.
		if (position == positionForSection) {
			holder.sectionHeader.setVisibility(View.VISIBLE);
			holder.sectionHeader.setText(mCurrentCity.getSortLetter());
		} else {
			holder.sectionHeader.setVisibility(View.GONE);
		}
// 文本信息
		holder.nameText.setText(this.cities.get(position).getName());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}


	static final class ViewHolder {
		TextView sectionHeader;     //	绘制索引首字母的控件
		TextView nameText;        //	城市名的控件
	}
}
