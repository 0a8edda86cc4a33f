/*
 * Reads an 84-bit field as a compressed GTIN, then a weight under weightAi, then an optional date
 * under dateAi. appendWeight and getWeightRemainder override how the weight value is split by
 * 100000.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * Decodes 84-bit data into a weight field followed by a date field. The date is left out
 * when its value is 38400.
 */
public final class DateAiDecoder extends WeightDecoder {

  public final String dateAi;
  public final String weightAi;

  public DateAiDecoder(BitArray information, String weightAi, String dateAi) {
    super(information);
    this.dateAi = dateAi;
    this.weightAi = weightAi;
  }

  @Override
  public String decodeInformation() throws NotFoundException {
    if (getInformation().getSize() != 84) {
      throw NotFoundException.getNotFoundInstance();
    }

    StringBuilder buff = new StringBuilder();

    // The parts start at bits 8, 48 and 68; the 16-bit date ends exactly at bit 84.
    this.encodeCompressedGtin(buff, 8);
    this.encodeCompressedWeight(buff, 48, 20);
    appendDate(buff, 68);

    return buff.toString();
  }

  @Override
  public void appendWeight(StringBuilder buf, int weight) {
    buf.append('(');
    buf.append(weightAi);
    // For example, weight 312345 appends "(" + weightAi + "3)", and getWeightRemainder leaves
    // 12345.
    buf.append(weight / 100000);
    buf.append(')');
  }

  @Override
  public int getWeightRemainder(int weight) {
    return weight % 100000;
  }

  public final void appendDate(StringBuilder buf, int currentPos) {
    int dateInt = getGeneralDecoder().extractNumericValue(currentPos, 16);
    // 38400 equals 32*12*100, the first value whose year part would reach 100.
    if (dateInt == 38400) {
      return;
    }
    buf.append('(');
    buf.append(dateAi);
    buf.append(')');

    // For example, 7715 gives day 7715%32=3, then 7715/32=241, month 241%12+1=2 and year
    // 241/12=20, written as 200203.
    int day = dateInt % 32;
    dateInt /= 32;
    int month = dateInt % 12 + 1;
    int year = dateInt / 12;

    // Each part is padded to at least two digits.
    if (year / 10 == 0) {
      buf.append('0');
    }
    buf.append(year);
    if (month / 10 == 0) {
      buf.append('0');
    }
    buf.append(month);
    if (day / 10 == 0) {
      buf.append('0');
    }
    buf.append(day);
  }

}
