"""Stand-in for the course backend: answers each call from a JSON data file in the envelope (code, msg,
data), a call with an id from the record under it, and serves the images beside the file.
Run: python3 stubs/backend.py stubs/data/home.json [port, 8089 by default]"""
import json
import os
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

data_file = sys.argv[1]
data = json.load(open(data_file, encoding='utf-8'))


class Backend(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=os.path.dirname(os.path.abspath(data_file)), **kwargs)

    def do_GET(self):
        url = urlparse(self.path)
        record = data.get(url.path.strip('/'))
        ids = parse_qs(url.query).get('id')
        if record is not None and ids:
            record = record.get(ids[0])
        if record is None and os.path.isfile(self.translate_path(url.path)):
            return super().do_GET()
        answer = {'code': 200, 'msg': 'ok', 'data': record} if record is not None else \
            {'code': 404, 'msg': '没有找到数据：' + self.path}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(answer, ensure_ascii=False).encode('utf-8'))


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 8089), Backend).serve_forever()
