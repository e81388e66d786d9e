/*
 * Builds feature maps for two requests with FeatureParse, one-hot encodes the first request's
 * hour, and scores both with a logistic model that implements IAlgorithm. The map form of predict
 * picks five keys in a fixed order and hands their values to the list form, which does the
 * arithmetic. predictWithInfo wraps that score with a note.
 */
import com.melnonex.offlinemodel.alg.IAlgorithm;
import com.melnonex.offlinemodel.api.PredResultVo;
import com.melnonex.offlinemodel.api.dto.FeatureDto;
import com.melnonex.offlinemodel.common.support.FeatureParse;
import com.melnonex.offlinemodel.common.util.OneHotUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Plays a caller of the library: the feature maps of two requests, a one-hot encoded feature, and
 * a small model of the caller's own plugged in through IAlgorithm.
 */
public class OfflineModelExample {

    /**
     * A weighted sum of a few discretised features through a sigmoid.
     */
    static class SigmoidModel implements IAlgorithm {

        /**
         * KEYS and WEIGHTS line up by index, and values are read in KEYS order, so the two arrays
         * must change together.
         */
        static final String[] KEYS = {"f5001", "f5002", "f6005", "f6012", "f6017"};
        static final double[] WEIGHTS = {0.05, 0.05, -0.1, 0.5, -0.2};

        @Override
        public Double predict(Map<String, String> features) {
            List<String> values = new ArrayList<String>();
            for (String key : KEYS) {
                values.add(features.get(key));
            }
            return predict(values);
        }

        @Override
        public Double predict(List<String> features) {
            double sum = 0;
            // The loop stops at the shorter of weights and values, and a null value adds nothing,
            // just as a zero would; a non-numeric value makes parseDouble throw.
            for (int i = 0; i < WEIGHTS.length && i < features.size(); i++) {
                if (features.get(i) != null) {
                    sum += WEIGHTS[i] * Double.parseDouble(features.get(i));
                }
            }
            // For the list 10, 5, -1, 0, 11 used in main, the sum is 0.5 + 0.25 + 0.1 + 0 - 2.2 =
            // -1.35, so the score is 1 / (1 + e^1.35), about 0.21.
            return 1 / (1 + Math.exp(-sum));
        }

        @Override
        public PredResultVo predictWithInfo(Map<String, String> features) {
            PredResultVo vo = new PredResultVo();
            vo.setResult(predict(features));
            vo.setInfo("sigmoid over " + String.join(",", KEYS));
            return vo;
        }
    }

    /**
     * Only these fields are set; all other fields stay null when they reach FeatureParse.
     */
    static FeatureDto request(String uid, String time, String lastTime, String activityLastTime, String ip, double ctr, long rank, String tag) {
        FeatureDto dto = new FeatureDto();
        dto.setUid(uid);
        dto.setCurrentGmtCreateTime(time);
        dto.setUserLastGmtCreateTime(lastTime);
        dto.setUserActivityLastGmtCreateTime(activityLastTime);
        dto.setIp(ip);
        dto.setMediaStatCtr(ctr);
        dto.setTicketStatCtr(ctr / 2);
        dto.setUserBxmIdRank(rank);
        dto.setTicketTag1(tag);
        // The last tag is always shoes, so the first request repeats it and the second, with
        // books, does not.
        dto.setUserLastTicketTag1("shoes");
        return dto;
    }

    public static void main(String[] args) {
        Map<String, String> first = FeatureParse.getFeatureMap(
                request("u1", "2026-12-15 10:07:00", "2026-12-15 10:00:00", "2026-12-15 09:00:00", "10.2.3.4", 0.3, 3, "shoes"));
        Map<String, String> second = FeatureParse.getFeatureMap(
                request("u2", "2026-12-20 23:30:00", "2026-12-19 08:00:00", "2026-12-13 08:00:00", "172.16.0.9", 0.05, 20, "books"));
        System.out.println("features u1: " + new TreeMap<String, String>(first));
        System.out.println("features u2: " + new TreeMap<String, String>(second));

        // parseInt throws if f4017 is null, as it is when the current time does not parse. Here
        // f4017 is 10, so slot 11 of the 25-slot array is set.
        int hour = Integer.parseInt(first.get("f4017"));
        System.out.println("one-hot hour f4017=" + hour + ": " + Arrays.toString(OneHotUtil.getOneHotInt(hour, 24)));

        IAlgorithm model = new SigmoidModel();
        System.out.println("predict(map u1): " + model.predict(first));
        System.out.println("predict(list): " + model.predict(Arrays.asList("10", "5", "-1", "0", "11")));
        System.out.println("predictWithInfo(map u2): " + model.predictWithInfo(second));
    }
}
