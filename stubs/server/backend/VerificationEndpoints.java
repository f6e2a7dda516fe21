/*
 * The ID and driving-licence verification endpoints of the backend stand-in (see BackendServer):
 * the automatic review of the uploaded photos, the request for a manual review, and the review
 * state and message in the user's profile.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class VerificationEndpoints {

    /** errcode of a review that the uploaded photos can't pass */
    static final int REVIEW_REFUSED = 3001;

    /** is_verfied: 1 under review, 2 passed, 3 failed */
    static final int UNDER_REVIEW = 1, PASSED = 2, FAILED = 3;

    private final State state;
    private final Endpoints endpoints;

    VerificationEndpoints(State state) {
        this.state = state;
        this.endpoints = new Endpoints(state);
    }

    void register(Map<String, BackendServer.Endpoint> map) {
        map.put("/api/upload/auditOcr.do", this::autoCheck);
        map.put("/api/upload/auditPeople.do", this::manualCheck);
        BackendServer.Endpoint profile = map.get("/api/user/message/getMessage.do");
        map.put("/api/user/message/getMessage.do", request -> withReviewMessage(request, profile.handle(request)));
    }

    /**
     * Reads the ID front, ID back and licence (and the face photo when one is sent): the review
     * passes when each is a readable picture and the three documents are different pictures.
     */
    private Object autoCheck(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        List<BackendServer.FilePart> photos = documentPhotos();
        String problem = null;
        for (BackendServer.FilePart photo : BackendServer.files()) {
            if (!readable(photo.bytes)) {
                problem = "照片无法识别,请重新拍摄";
            }
        }
        for (int i = 0; i < 3 && problem == null; i++) {
            if (Arrays.equals(photos.get(i).bytes, photos.get((i + 1) % 3).bytes)) {
                problem = "证件照片重复,请分别拍摄身份证正反面和驾驶证";
            }
        }
        if (problem != null) {
            review(user, FAILED, problem);
            throw new BackendServer.ApiError(REVIEW_REFUSED, problem);
        }
        return review(user, PASSED, "自动审核通过");
    }

    /** Takes the three photos for a reviewer: the user is under review until then. */
    private Object manualCheck(JsonObject request) throws BackendServer.ApiError {
        State.User user = endpoints.requireUser(request);
        documentPhotos();
        return review(user, UNDER_REVIEW, "人工审核中,请耐心等待");
    }

    /** The three document photos of the upload, refused when one is missing or empty. */
    private static List<BackendServer.FilePart> documentPhotos() throws BackendServer.ApiError {
        List<BackendServer.FilePart> photos = BackendServer.files();
        if (photos.size() < 3 || photos.subList(0, 3).stream().anyMatch(photo -> photo.bytes.length == 0)) {
            throw new BackendServer.ApiError(REVIEW_REFUSED, "请上传身份证正反面和驾驶证照片");
        }
        return photos;
    }

    private static boolean readable(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Records the review's state and message; the upload's answer carries the message for the app's toast. */
    private BackendServer.Answer review(State.User user, int verified, String message) {
        user.verified = verified;
        state.verifiedMessages.put(user.userId, message);
        return new BackendServer.Answer(message, null);
    }

    @SuppressWarnings("unchecked")
    private Object withReviewMessage(JsonObject request, Object profile) {
        String userId = Endpoints.text(request, "userId");
        ((Map<String, Object>) profile).put("verifiedMessage", state.verifiedMessages.get(userId));
        return profile;
    }
}
