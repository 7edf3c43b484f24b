#!/usr/bin/env python3
"""Backend stand-in for the Barrel2u wallet app (package app.develop.barrel2u).

The app's real backend server cannot be had here, so this is a small working stand-in for it,
written against the contract in BACKEND.md (read off the app's own callers, Fc_*.java and
Function_Login.java). It is not a mock with canned answers: it checks passwords, access tokens
and secondary passwords, moves money between wallets, keeps invoices, bill-payment favourites and
transaction history -- all in memory, for the life of the process.

Start it:

    python3 stubs/backend.py PORT

It listens on 127.0.0.1:PORT (PORT 0 picks a free port) and prints one line
"listening on 127.0.0.1:PORT" once it is ready. Seed data (users, wallets, share market, currency
rates, bill payees, seeded history) is loaded at start from seed.json in this program's own folder.
Python 3 standard library only.

Protocol: every path is served the same way. GET (POST is accepted too) with form-encoded
parameters; the request is dispatched on the `type` parameter. Every answer is one JSON object
(Content-Type application/json) with status_code (100 = done) and message, plus every key the
app's caller reads before it checks status_code (empty values on failure).
Status codes: 100 done; 115 request refused (message says why; also unknown type);
117 access token not valid for that user; 301/302 only from l2u.forgot_password.
Signature parameters are not checked.
"""

import base64
import binascii
import json
import os
import re
import secrets
import sys
import threading
import time
import traceback
from decimal import Decimal, InvalidOperation, ROUND_HALF_UP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SEED_PATH = os.path.join(HERE, "seed.json")

CENT = Decimal("0.01")

OK = 100
REFUSED = 115
BAD_TOKEN = 117

STATUS_TEXT = {
    "en_US": {"processing": "Processing", "done": "Done", "rejected": "Rejected",
              "cancelled": "Cancelled"},
    "zh_CN": {"processing": "处理中", "done": "完成", "rejected": "已拒绝",
              "cancelled": "已取消"},
}

# Wallets reported by check_login's points_info, in this order.
LOGIN_WALLETS = ["barrel", "cash2", "cash", "register", "product", "activation"]


# --------------------------------------------------------------------------------------------
# helpers
# --------------------------------------------------------------------------------------------

def q2(d):
    """Round a Decimal to cents (half up)."""
    return d.quantize(CENT, rounding=ROUND_HALF_UP)


def fmt(d):
    """Money as a string with exactly two decimals ("%.2f")."""
    d = q2(Decimal(d))
    if d == 0:
        d = Decimal("0.00")  # never "-0.00"
    return "{:.2f}".format(d)


def parse_money(text):
    """A finite Decimal rounded to cents, or None when text is not a number."""
    if text is None:
        return None
    text = text.strip()
    if not text:
        return None
    try:
        d = Decimal(text)
    except (InvalidOperation, ValueError):
        return None
    if not d.is_finite():
        return None
    return q2(d)


def parse_number(text):
    """A finite Decimal (not rounded), or None."""
    try:
        d = Decimal(str(text).strip())
    except (InvalidOperation, ValueError):
        return None
    return d if d.is_finite() else None


_B64_RE = re.compile(r"^[A-Za-z0-9+/]*={0,2}$")


def decode_remark(raw):
    """Remarks arrive as Base64 of UTF-8 (Android Base64.DEFAULT, with line breaks).
    Bad Base64, or bytes that are not UTF-8, keep the raw text."""
    if raw is None:
        return ""
    if raw.strip() == "":
        return ""
    # Line breaks are part of Base64.DEFAULT; a '+' that was not URL-encoded arrives as a space.
    cand = re.sub(r"[\r\n\t]", "", raw).strip().replace(" ", "+")
    if not cand or not _B64_RE.match(cand):
        return raw
    if len(cand) % 4:
        cand += "=" * (-len(cand) % 4)
    try:
        data = base64.b64decode(cand, validate=True)
        return data.decode("utf-8")
    except (binascii.Error, ValueError, UnicodeDecodeError):
        return raw


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def norm_lang(lang):
    return "zh_CN" if (lang or "").strip() == "zh_CN" else "en_US"


# --------------------------------------------------------------------------------------------
# state
# --------------------------------------------------------------------------------------------

class State:
    def __init__(self, seed):
        self.lock = threading.RLock()
        self.labels = dict(seed.get("wallet_labels", {}))
        self.users = {}            # user_id -> user dict (wallets as Decimal)
        self.order = []            # user ids in seed order
        for u in seed["users"]:
            user = dict(u)
            user["user_id"] = str(user["user_id"])
            user["wallets"] = {k: q2(Decimal(str(v))) for k, v in u.get("wallets", {}).items()}
            for w in LOGIN_WALLETS:
                user["wallets"].setdefault(w, Decimal("0.00"))
            user["share_units"] = str(u.get("share_units", "0"))
            self.users[user["user_id"]] = user
            self.order.append(user["user_id"])
        self.tokens = {uid: set() for uid in self.users}   # user_id -> valid access tokens
        self.ott = {uid: [] for uid in self.users}         # user_id -> one-time tokens issued
        self.market = dict(seed.get("market", {"current_price": "0.00", "deal_volume": "0"}))
        self.rates = dict(seed.get("currency_rates", {}))
        self.invoice_pct = parse_number(seed.get("invoice_charges_percent", "0")) or Decimal(0)
        self.next_invoice = int(seed.get("first_invoice_id", 1))
        self.invoices = {}         # int id -> invoice dict
        self.bill = seed.get("bill", {"rate": "1.00", "currency": "", "categories": []})
        self.next_fav = int(seed.get("first_favourite_id", 1))
        self.favourites = {uid: [] for uid in self.users}  # user_id -> [fav dict]
        for f in seed.get("favourites", []):
            self.add_favourite(str(f["user_id"]), str(f["payee_id"]), str(f["to_account"]),
                               str(f.get("account_holder", "")))
        self.seq = 0
        self.history = []          # [(seq, user_id, record)]; record is either a finished dict
        for h in seed.get("history", []):   # (seeded) or a dict with "kind" rendered per lang
            h = dict(h)
            uid = str(h.pop("user_id"))
            self.add_history(uid, {"kind": "seeded", "record": h})

    # -- users and tokens --
    def user_by_name(self, username):
        name = (username or "").strip().lower()
        if not name:
            return None
        for uid in self.order:
            if self.users[uid]["username"].lower() == name:
                return self.users[uid]
        return None

    def authed(self, p):
        """The user when access_token is valid for user_id, else None."""
        uid = p.get("user_id", "").strip()
        tok = p.get("access_token", "")
        if uid in self.users and tok and tok in self.tokens[uid]:
            return self.users[uid]
        return None

    def label(self, wallet):
        return self.labels.get(wallet, wallet)

    # -- history --
    def add_history(self, uid, rec):
        self.seq += 1
        rec.setdefault("mt_cdate", now())
        self.history.append((self.seq, uid, rec))

    # -- favourites --
    def add_favourite(self, uid, payee_id, account, holder):
        favs = self.favourites.setdefault(uid, [])
        for f in favs:
            if f["payee_id"] == payee_id and f["to_account"] == account:
                f["account_holder"] = holder
                return f
        f = {"fav_id": str(self.next_fav), "payee_id": payee_id, "to_account": account,
             "account_holder": holder}
        self.next_fav += 1
        favs.append(f)
        return f

    # -- bill catalogue --
    def category(self, cat_id):
        for c in self.bill.get("categories", []):
            if str(c["cat_id"]) == cat_id:
                return c
        return None


STATE = None


# --------------------------------------------------------------------------------------------
# rendering
# --------------------------------------------------------------------------------------------

def render_history(rec, lang):
    """One record of read_wallet_history, keys in the order Fc_TransactionHistory reads them."""
    if rec["kind"] == "seeded":
        r = rec["record"]
        keys = ["user", "title", "mt_from_wallet", "mt_to_wallet", "mt_cdate", "mt_desc",
                "mt_display_remark", "mt_cash", "mt_cash2", "mt_register", "mt_product",
                "mt_share", "mt_charges", "mt_total_new", "req_id", "mt_type"]
        out = {k: str(r.get(k, "")) for k in keys}
        if not out["req_id"]:
            out["req_id"] = "0"
        return out

    zh = lang == "zh_CN"
    kind = rec["kind"]
    other = rec["other"]
    if kind == "transfer_out":
        title = "转账" if zh else "Transfer"
        desc = ("转账给 %s" if zh else "Transfer to %s") % other
    elif kind == "transfer_in":
        title = "转账" if zh else "Transfer"
        desc = ("来自 %s 的转账" if zh else "Transfer from %s") % other
    elif kind == "invoice_paid":
        title = "发票付款" if zh else "Invoice Payment"
        desc = ("支付发票 #%s 给 %s" if zh else "Paid invoice #%s to %s") % (rec["req_id"], other)
    elif kind == "invoice_received":
        title = "发票收款" if zh else "Invoice Payment"
        desc = ("收到 %s 支付的发票 #%s" if zh else "Received payment for invoice #%s from %s")
        desc = desc % ((other, rec["req_id"]) if zh else (rec["req_id"], other))
    elif kind == "bill":
        title = "账单付款" if zh else "Bill Payment"
        desc = ("缴费：%s（%s）" if zh else "Bill payment to %s (%s)") % (other, rec["account"])
    else:
        title = kind
        desc = ""
    moves = rec.get("moves", {})
    return {
        "user": other,
        "title": title,
        "mt_from_wallet": rec.get("from_wallet", ""),
        "mt_to_wallet": rec.get("to_wallet", ""),
        "mt_cdate": rec["mt_cdate"],
        "mt_desc": desc,
        "mt_display_remark": rec.get("remark", ""),
        "mt_cash": fmt(moves.get("cash", 0)),
        "mt_cash2": fmt(moves.get("cash2", 0)),
        "mt_register": fmt(moves.get("register", 0)),
        "mt_product": fmt(moves.get("product", 0)),
        "mt_share": fmt(moves.get("share", 0)),
        "mt_charges": fmt(rec.get("charges", 0)),
        "mt_total_new": fmt(rec["total"]),
        "req_id": str(rec.get("req_id", "0")),
        "mt_type": rec["mt_type"],
    }


def render_invoice(inv, lang, merchant):
    s = STATE
    row = {"req_id": str(inv["id"])}
    if merchant:
        payer = s.users.get(inv["payer_id"]) if inv["payer_id"] else None
        row["from_username"] = payer["username"] if payer else ""
    else:
        row["username"] = s.users[inv["requester_id"]]["username"]
    row.update({
        "req_amount": fmt(inv["amount"]),
        "req_cdate": inv["cdate"],
        "req_status": inv["status"],
        "req_status_translated": STATUS_TEXT[lang][inv["status"]],
        "req_remark": inv["remark"],
        "req_charges": fmt(inv["charges"]),
    })
    return row


def user_info_row(u):
    return {
        "user_id": u["user_id"],
        "user_sec_password": u["sec_password"],
        "user_username": u["username"],
        "user_name": u["name"],
        "user_email": u["email"],
        "user_phoneno": u["phone"],
        "user_cdate": u["cdate"],
        "user_activated_date": u["activated_date"],
    }


# --------------------------------------------------------------------------------------------
# handlers: each takes the parameter dict and returns the answer dict
# --------------------------------------------------------------------------------------------

def ans(status, message, **keys):
    out = {"status_code": status, "message": message}
    out.update(keys)
    return out


def authed_with_sec_password(p):
    """(user, None) when the access token and the secondary password are right, else (None, refusal)."""
    u = STATE.authed(p)
    if u is None:
        return None, ans(BAD_TOKEN, "Invalid access token, please log in again")
    if p.get("sec_password", "") != u["sec_password"]:
        return None, ans(REFUSED, "Invalid secondary password")
    return u, None


def h_check_login(p):
    s = STATE
    fail = dict(access_token="", user_info=[], points_info=[])
    username = p.get("username", "")
    password = p.get("password", "")
    if not username.strip():
        return ans(REFUSED, "Please enter your username", **fail)
    if not password:
        return ans(REFUSED, "Please enter your password", **fail)
    u = s.user_by_name(username)
    if u is None or u["password"] != password:
        return ans(REFUSED, "Invalid username or password", **fail)
    token = secrets.token_hex(16)
    s.tokens[u["user_id"]].add(token)
    points = [{"text_wallet": s.label(w), "balance": fmt(u["wallets"][w])} for w in LOGIN_WALLETS]
    return ans(OK, "Login successful", access_token=token, user_info=[user_info_row(u)],
               points_info=points)


def h_forgot_password(p):
    s = STATE
    u = s.user_by_name(p.get("username", ""))
    if u is None:
        return ans(301, "Username not found")
    if p.get("email", "").strip().lower() != u["email"].strip().lower():
        return ans(302, "The e-mail address does not match this account")
    return ans(OK, "Login password has been sent to your e-mail address")


def h_getvip(p):
    u = STATE.users.get(p.get("user_id", "").strip())
    if u is None:
        return ans(REFUSED, "User not found", vip_info="")
    return ans(OK, "Success", vip_info=u.get("vip", "n"))


def h_request_wallet(p):
    u = STATE.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again",
                   result={"barrel2u_wallet": "", "cash2_wallet": ""})
    return ans(OK, "Success", result={"barrel2u_wallet": fmt(u["wallets"]["barrel"]),
                                      "cash2_wallet": fmt(u["wallets"]["cash2"])})


def h_read_shopping_wallet(p):
    s = STATE
    u = s.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again",
                   balance="", user_info=[], points_info=[], market_info=[])
    info = {
        "user_type": u.get("user_type", "member"),
        "user_id": u["user_id"],
        "user_sec_password": u["sec_password"],
        "user_username": u["username"],
        "user_name": u["name"],
        "user_email": u["email"],
        "user_country": u.get("country", ""),
        "user_phoneno": u["phone"],
        "user_cdate": u["cdate"],
        "user_activated_date": u["activated_date"],
        "package_idx": str(u.get("package_idx", "")),
        "package_value": str(u.get("package_value", "")),
        "total_share": u["share_units"],
    }
    points = {}
    for w in ["cash", "cash2", "register", "product", "activation"]:
        points[w] = {"text_wallet": s.label(w), "balance": fmt(u["wallets"][w])}
    share_units = parse_number(u["share_units"]) or Decimal(0)
    points["share"] = {"text_wallet": s.label("share"), "balance": fmt(share_units)}
    market = {"current_price": str(s.market.get("current_price", "0.00")),
              "deal_volume": str(s.market.get("deal_volume", "0"))}
    return ans(OK, "Success", balance=fmt(u["wallets"]["barrel"]), user_info=[info],
               points_info=[points], market_info=[market])


def h_read_wallet_history(p):
    s = STATE
    u = s.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again", records=[])
    lang = norm_lang(p.get("lang"))
    mine = [(seq, rec) for seq, uid, rec in s.history if uid == u["user_id"]]
    mine.sort(key=lambda x: x[0], reverse=True)
    return ans(OK, "Success", records=[render_history(rec, lang) for _, rec in mine])


def h_normal_transfer(p):
    s = STATE
    u, refusal = authed_with_sec_password(p)
    if refusal:
        return refusal
    from_wallet = p.get("from_wallet", "").strip()
    if from_wallet not in ("barrel", "cash2"):
        return ans(REFUSED, "Please select the wallet to transfer from")
    to_wallet = p.get("to_wallet", "").strip() or "barrel"
    if to_wallet != "barrel":
        return ans(REFUSED, "Transfers can only go to the Barrel2u wallet")
    to = s.user_by_name(p.get("username", ""))
    if to is None:
        return ans(REFUSED, "Recipient username not found")
    if to["user_id"] == u["user_id"]:
        return ans(REFUSED, "You cannot transfer to yourself")
    amount = parse_money(p.get("amount"))
    if amount is None:
        return ans(REFUSED, "Invalid amount")
    if amount <= 0:
        return ans(REFUSED, "Amount must be more than 0")
    if u["wallets"][from_wallet] < amount:
        return ans(REFUSED, "Insufficient balance in your %s" % s.label(from_wallet))
    u["wallets"][from_wallet] -= amount
    to["wallets"][to_wallet] += amount
    t = now()
    out_moves = {"cash2": -amount} if from_wallet == "cash2" else {}
    s.add_history(u["user_id"], {
        "kind": "transfer_out", "other": to["username"], "from_wallet": s.label(from_wallet),
        "to_wallet": s.label(to_wallet), "mt_cdate": t, "moves": out_moves, "charges": 0,
        "total": -amount, "req_id": "0", "mt_type": "transfer"})
    s.add_history(to["user_id"], {
        "kind": "transfer_in", "other": u["username"], "from_wallet": s.label(from_wallet),
        "to_wallet": s.label(to_wallet), "mt_cdate": t, "moves": {}, "charges": 0,
        "total": amount, "req_id": "0", "mt_type": "transfer"})
    return ans(OK, "Transfer successful: %s to %s" % (fmt(amount), to["username"]))


def h_request_transfer(p):
    s = STATE
    u = s.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again", mtr_id="")
    member = p.get("request_from_member", "").strip()
    payer_id = None
    if member:
        payer = s.user_by_name(member)
        if payer is None:
            return ans(REFUSED, "Member not found", mtr_id="")
        if payer["user_id"] == u["user_id"]:
            return ans(REFUSED, "You cannot request payment from yourself", mtr_id="")
        payer_id = payer["user_id"]
    wallet = p.get("transfer_from_wallet", "").strip() or "barrel"
    if wallet != "barrel":
        return ans(REFUSED, "Invoices can only be paid from the Barrel2u wallet", mtr_id="")
    amount = parse_money(p.get("transfer_amount"))
    if amount is None:
        return ans(REFUSED, "Invalid amount", mtr_id="")
    if amount <= 0:
        return ans(REFUSED, "Amount must be more than 0", mtr_id="")
    charges = q2(amount * s.invoice_pct / Decimal(100))
    inv_id = s.next_invoice
    s.next_invoice += 1
    s.invoices[inv_id] = {
        "id": inv_id, "requester_id": u["user_id"], "payer_id": payer_id, "amount": amount,
        "charges": charges, "cdate": now(), "status": "processing",
        "remark": decode_remark(p.get("remark", "")),
    }
    return ans(OK, "Invoice %d created" % inv_id, mtr_id=str(inv_id))


def _find_invoice(text):
    try:
        return STATE.invoices.get(int(str(text).strip()))
    except ValueError:
        return None


def h_transfer_list(p):
    s = STATE
    u = s.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again", result=[])
    lang = norm_lang(p.get("lang"))
    merchant = p.get("user_type", "").strip() == "merchant"
    me = u["user_id"]
    wanted = p.get("invoices", "").strip()
    if wanted:
        inv = _find_invoice(wanted)
        if inv is None:
            return ans(REFUSED, "Invoice not found", result=[])
        if merchant:
            if inv["requester_id"] != me:
                return ans(REFUSED, "This invoice was not issued by you", result=[])
        else:
            if inv["requester_id"] == me:
                return ans(REFUSED, "You cannot pay your own invoice", result=[])
            if inv["payer_id"] is None:
                if inv["status"] == "processing":
                    inv["payer_id"] = me          # a QR invoice becomes this user's to pay
            elif inv["payer_id"] != me:
                return ans(REFUSED, "This invoice belongs to another member", result=[])
        return ans(OK, "Success", result=[render_invoice(inv, lang, merchant)])
    if merchant:
        rows = [i for i in s.invoices.values() if i["requester_id"] == me]
    else:
        rows = [i for i in s.invoices.values() if i["payer_id"] == me]
    rows.sort(key=lambda i: i["id"], reverse=True)
    return ans(OK, "Success", result=[render_invoice(i, lang, merchant) for i in rows])


def h_transfer_action(p):
    s = STATE
    u, refusal = authed_with_sec_password(p)
    if refusal:
        return refusal
    inv = _find_invoice(p.get("mrt_id", ""))
    if inv is None:
        return ans(REFUSED, "Invoice not found")
    action = p.get("action", "").strip().lower()
    if action == "cancel":
        action = "cancelled"
    if action not in ("approve", "reject", "cancelled"):
        return ans(REFUSED, "Unknown action")
    me = u["user_id"]
    if inv["status"] != "processing":
        return ans(REFUSED, "Invoice %d is already %s" % (inv["id"], inv["status"]))
    if action == "cancelled":
        if inv["requester_id"] != me:
            return ans(REFUSED, "Only the member who issued this invoice can cancel it")
        inv["status"] = "cancelled"
        return ans(OK, "Invoice %d cancelled" % inv["id"])
    # approve / reject: the payer's actions
    if inv["requester_id"] == me:
        return ans(REFUSED, "You cannot pay or reject your own invoice")
    if inv["payer_id"] is None and action == "approve":
        inv["payer_id"] = me                      # paying a QR invoice straight away
    if inv["payer_id"] != me:
        return ans(REFUSED, "This invoice is not addressed to you")
    if action == "reject":
        inv["status"] = "rejected"
        return ans(OK, "Invoice %d rejected" % inv["id"])
    total = inv["amount"] + inv["charges"]
    if u["wallets"]["barrel"] < total:
        return ans(REFUSED, "Insufficient balance in your %s" % s.label("barrel"))
    req = s.users[inv["requester_id"]]
    u["wallets"]["barrel"] -= total
    req["wallets"]["barrel"] += total
    inv["status"] = "done"
    inv["paid_date"] = now()
    t = inv["paid_date"]
    common = {"from_wallet": s.label("barrel"), "to_wallet": s.label("barrel"), "mt_cdate": t,
              "moves": {}, "charges": inv["charges"], "req_id": str(inv["id"]),
              "mt_type": "transfer", "remark": inv["remark"]}
    s.add_history(me, dict(common, kind="invoice_paid", other=req["username"], total=-total))
    s.add_history(req["user_id"], dict(common, kind="invoice_received", other=u["username"],
                                       total=total))
    return ans(OK, "Invoice %d paid" % inv["id"])


def h_request_ott(p):
    s = STATE
    u = s.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again", result={})
    ott = secrets.token_hex(8)
    s.ott[u["user_id"]].append(ott)
    return ans(OK, "Success", result={"user_id": u["user_id"], "ott_token": ott})


def h_get_currency(p):
    s = STATE
    # An empty JSON object here would make the app's names() return null (a crash), so failures
    # carry currency_rate as an empty string.
    if p.get("user_id", "").strip() not in s.users:
        return ans(REFUSED, "User not found", currency_rate="")
    code = p.get("currency", "").strip().upper()
    if code and code not in s.rates:
        return ans(REFUSED, "Unsupported currency: %s" % code, currency_rate="")
    rates = {}
    if code:
        rates[code] = str(s.rates[code])
    for k, v in s.rates.items():
        if k not in rates:
            rates[k] = str(v)
    return ans(OK, "Success", currency_rate=rates)


_PAYEE_FAIL = dict(rate="", currency="", cats="", payee_list="", form_detail="", option="",
                   ptc="", charges="")
# Failures carry these keys as empty strings: Fc_PayBill reads them without checking
# status_code, and an empty JSON object would make names() return null (a crash), while a
# string makes getJSONObject throw the JSONException the app catches.


def h_utility_payee(p):
    s = STATE
    u = s.authed(p)
    if u is None:
        return ans(BAD_TOKEN, "Invalid access token, please log in again", **_PAYEE_FAIL)
    ptype = p.get("payment_type", "").strip()
    if ptype not in ("new", "favourite"):
        return ans(REFUSED, "Unknown payment type", **_PAYEE_FAIL)
    zh = norm_lang(p.get("lang")) == "zh_CN"

    def tr(c, key):
        return str(c.get(key + "_zh") or c.get(key, "")) if zh else str(c.get(key, ""))

    cats, payees, form, option, ptc, charges = {}, {}, {}, {}, {}, {}
    for c in s.bill.get("categories", []):
        cid = str(c["cat_id"])
        cats[cid] = tr(c, "name")
        payees[cid] = {str(py["payee_id"]): {"name": str(py["name"]),
                                             "min_length": str(py.get("min_length", "0")),
                                             "max_length": str(py.get("max_length", "0"))}
                       for py in c.get("payees", [])}
        form[cid] = {"hint": tr(c, "hint")}
        option[cid] = {"title": tr(c, "option_title"),
                       "amounts": [str(a) for a in c.get("amounts", [])]}
        ptc[cid] = tr(c, "ptc")
        charges[cid] = {"percent": str(c.get("charges_percent", "0"))}
    out = ans(OK, "Success", rate=str(s.bill.get("rate", "1.00")),
              currency=str(s.bill.get("currency", "")), cats=cats, payee_list=payees,
              form_detail=form, option=option, ptc=ptc, charges=charges)
    if ptype == "favourite":
        favs = s.favourites.get(u["user_id"], [])
        if favs:
            out["favourite"] = {f["fav_id"]: {"payee_id": f["payee_id"],
                                              "to_account": f["to_account"],
                                              "account_holder": f["account_holder"]}
                                for f in favs}
    return out


def h_submit_bill(p):
    s = STATE
    u, refusal = authed_with_sec_password(p)
    if refusal:
        return refusal
    cat = s.category(p.get("pcat_id", "").strip())
    if cat is None:
        return ans(REFUSED, "Unknown bill category")
    payee_id = p.get("payee_id", "").strip()
    payee = next((py for py in cat.get("payees", []) if str(py["payee_id"]) == payee_id), None)
    if payee is None:
        return ans(REFUSED, "Unknown payee for this category")
    account = p.get("account", "").strip()
    holder = p.get("account_holder", "").strip()
    if not account:
        return ans(REFUSED, "Please enter the payment account")
    mn = int(str(payee.get("min_length", "0")) or 0)
    mx = int(str(payee.get("max_length", "0")) or 0)
    if (mn > 0 and len(account) < mn) or (mx > 0 and len(account) > mx):
        return ans(REFUSED, "Account must be %d to %d characters" % (mn, mx))
    if not holder:
        return ans(REFUSED, "Please enter the account holder name")
    amount = parse_number(p.get("pay_amount", ""))
    if amount is None or amount <= 0:
        return ans(REFUSED, "Invalid payment amount")
    total = parse_money(p.get("total"))
    if total is None or total <= 0:
        return ans(REFUSED, "Invalid total")
    if u["wallets"]["barrel"] < total:
        return ans(REFUSED, "Insufficient balance in your %s" % s.label("barrel"))
    chg = parse_money(p.get("charges"))
    if chg is None or chg < 0:
        chg = Decimal(0)
    u["wallets"]["barrel"] -= total
    s.add_history(u["user_id"], {
        "kind": "bill", "other": str(payee["name"]), "account": account,
        "from_wallet": s.label("barrel"), "to_wallet": str(payee["name"]), "mt_cdate": now(),
        "moves": {}, "charges": chg, "total": -total, "req_id": "0", "mt_type": "utilities",
        "remark": decode_remark(p.get("remark", ""))})
    if p.get("pay_is_favourite", "").strip().lower() == "y":
        s.add_favourite(u["user_id"], payee_id, account, holder)
    return ans(OK, "Payment of %s to %s successful" % (fmt(total), payee["name"]))


HANDLERS = {
    "l2u.check_login": h_check_login,
    "l2u.forgot_password": h_forgot_password,
    "l2u.getvip": h_getvip,
    "l2u.request_wallet": h_request_wallet,
    "l2u.read_shopping_wallet": h_read_shopping_wallet,
    "l2u.read_wallet_history": h_read_wallet_history,
    "l2u.normal_transfer": h_normal_transfer,
    "l2u.request_transfer": h_request_transfer,
    "l2u.transfer_list": h_transfer_list,
    "l2u.transfer_action": h_transfer_action,
    "l2u.request_ott": h_request_ott,
    "l2u.get_currency": h_get_currency,
    "l2u.utility_payee": h_utility_payee,
    "l2u.submit_bill": h_submit_bill,
}


def dispatch(params):
    kind = params.get("type", "").strip()
    handler = HANDLERS.get(kind)
    if handler is None:
        return ans(REFUSED, "Unknown request type: %s" % kind if kind else "Missing request type")
    with STATE.lock:
        return handler(params)


# --------------------------------------------------------------------------------------------
# HTTP
# --------------------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    server_version = "Barrel2uStandIn/1.0"

    def log_message(self, fmt, *args):  # quiet
        pass

    def _params(self, body=""):
        params = {}
        for source in (urlsplit(self.path).query, body):
            if source:
                for k, v in parse_qs(source, keep_blank_values=True).items():
                    params.setdefault(k, v[0])
        return params

    def _answer(self, params):
        try:
            out = dispatch(params)
        except Exception as e:  # never leave the app without a JSON answer
            traceback.print_exc()
            out = ans(REFUSED, "Server error: %s" % e)
        data = json.dumps(out).encode("ascii")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def do_GET(self):
        self._answer(self._params())

    def do_HEAD(self):
        self._answer(self._params())

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length > 0 else b""
        self._answer(self._params(raw.decode("utf-8", "replace")))


def main(argv):
    global STATE
    if len(argv) != 2 or not argv[1].isdigit():
        sys.stderr.write("usage: python3 %s PORT\n" % os.path.basename(argv[0]))
        return 2
    with open(SEED_PATH, encoding="utf-8") as f:
        STATE = State(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", int(argv[1])), Handler)
    server.daemon_threads = True
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
    return 0


if __name__ == "__main__":
    sys.exit(main(sys.argv))
