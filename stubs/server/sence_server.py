#!/usr/bin/env python3
"""Stand-in for the company's server and for the weather API, on 127.0.0.1, for trying the app here.

It answers only the calls the app makes, from its own state: users, codes, sessions and bound
devices live in memory; news items and per-city weather come from the data file named on the
command line. The login code it "sends" is printed to its log, as an SMS gateway would deliver it.

    python3 stubs/server/sence_server.py stubs/server/data.json [--port 8086]

Point the app at it with -Dsence.host=http://127.0.0.1:8086 -Dsence.weather=http://127.0.0.1:8086.
"""
import argparse
import json
import random
import struct
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

OK = "200"
codes = {}      # mobile -> login code waiting to be used
users = {}      # mobile -> user (UserInfo fields)
sessions = {}   # sessionId -> mobile
devices = {}    # mobile -> list of bound devices (DeviceInforBean fields)
data = {}


def reply(code, message="", payload="", session=""):
    return {"code": code, "data": payload, "message": message, "sessionId": session}


def send_code(p):
    mobile = p.get("mobile", "")
    if not mobile:
        return reply("400", "请输入手机号")
    codes[mobile] = "%06d" % random.randint(0, 999999)
    print("[sms] to %s: your login code is %s" % (mobile, codes[mobile]), flush=True)
    return reply(OK, "验证码已发送")


def login(p):
    mobile, code = p.get("mobile", ""), p.get("code", "")
    if not code or codes.get(mobile) != code:
        return reply("401", "验证码错误")
    del codes[mobile]
    user = users.setdefault(mobile, {"code_": "U%05d" % (len(users) + 1), "mobile_": mobile,
                                     "name_": "用户" + mobile[-4:], "enabled_": True})
    sid = uuid.uuid4().hex
    sessions[sid] = mobile
    return reply(OK, "登录成功", json.dumps(user, ensure_ascii=False), sid)


def account(p):
    return sessions.get(p.get("sid", ""))


def bind_unbind(p):
    mobile = account(p)
    if mobile is None:
        return reply("401", "请先登录")
    mac = p.get("equipmentId", "")
    if not mac:
        return reply("400", "缺少设备号")
    own = devices.setdefault(mobile, [])
    own[:] = [d for d in own if d["equipmentId_"] != mac]
    if p.get("type") == "0":
        own.append({"equipmentId_": mac, "name_": "车载净化器 " + mac[-5:], "userCode_": users[mobile]["code_"],
                    "createUser_": mobile, "createTime_": time.strftime("%Y-%m-%d %H:%M:%S"), "desc_": ""})
        return reply(OK, "绑定成功")
    if p.get("type") == "1":
        return reply(OK, "解绑成功")
    return reply("400", "type 只能是 0 或 1")


def device_info(p):
    mobile = account(p)
    if mobile is None:
        return reply("401", "请先登录")
    return reply(OK, "", json.dumps(devices.get(mobile, []), ensure_ascii=False))


def news(p):
    return reply(OK, "", json.dumps(data.get("news", []), ensure_ascii=False))


def city_weather(p):
    city = data.get("weather", {}).get(p.get("area", ""))
    if city is None:
        return None, {"showapi_res_code": 0, "showapi_res_error": "",
                      "showapi_res_body": {"ret_code": -1, "remark": "找不到此地名!"}}
    return city, None


def day15(p, base):
    city, error = city_weather(p)
    if error:
        return error
    days = [{"day_weather": d[0], "night_weather": d[1], "day_air_temperature": str(d[2]),
             "night_air_temperature": str(d[3]), "day_wind_direction": d[4], "day_wind_power": d[5],
             "day_weather_pic": base + "/icons/day.png", "night_weather_pic": base + "/icons/night.png"}
            for d in city["days"]]
    return {"showapi_res_code": 0, "showapi_res_error": "",
            "showapi_res_body": {"ret_code": 0, "area": p["area"], "dayList": days}}


def area_to_weather(p, base):
    city, error = city_weather(p)
    if error:
        return error
    body = {"ret_code": 0, "now": city["now"]}
    for i, title in enumerate(city["aqi"][:7]):
        body["f%d" % (i + 1)] = {"index": {"aqi": {"title": title}}}
    return {"showapi_res_code": 0, "showapi_res_error": "", "showapi_res_body": body}


def icon_png(rgb):
    """A 48x48 square of one colour: the placeholder for the weather icons."""
    row = b"\0" + bytes(rgb) * 48
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 48, 48, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * 48)) + chunk(b"IEND", b""))


ICONS = {"/icons/day.png": icon_png((240, 180, 40)), "/icons/night.png": icon_png((60, 90, 170))}
FORMS = {"/forms/FrmLogin.sendVCode": send_code, "/forms/FrmLogin.vcodeLogin": login,
         "/forms/FrmIndex.bindUnbindEquipment": bind_unbind, "/forms/FrmIndex.getEquipmentInfo": device_info,
         "/forms/FrmInformation.infoQuery": news}
WEATHER = {"/day15": day15, "/area-to-weather": area_to_weather}


class Handler(BaseHTTPRequestHandler):
    def params(self):
        url = urlsplit(self.path)
        query = url.query
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            query += "&" + self.rfile.read(length).decode("utf-8")
        return url.path, {k: v[-1] for k, v in parse_qs(query).items()}

    def answer(self):
        path, p = self.params()
        base = "http://" + self.headers.get("Host", "127.0.0.1")
        if path in ICONS:
            return self.send(200, ICONS[path], "image/png")
        if path in FORMS:
            body = FORMS[path](p)
        elif path in WEATHER:
            body = WEATHER[path](p, base)
        else:
            return self.send(404, b"not found", "text/plain")
        self.send(200, json.dumps(body, ensure_ascii=False).encode("utf-8"), "application/json;charset=utf-8")

    def send(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST = answer


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("data_file", help="JSON with 'news' and per-city 'weather'")
    parser.add_argument("--port", type=int, default=8086)
    args = parser.parse_args()
    with open(args.data_file, encoding="utf-8") as f:
        data.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("sence stand-in server on http://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
